/*
 * Lists the artists who applied to one activity, whose id arrives as the intent extra "xx_key_id".
 * loadData fetches the list one page at a time. Tapping a pending row's status button calls
 * passApply, which approves that applicant. If the approval reply shows nothing has been paid yet,
 * the payment screen opens. The screen also listens on the EventBus for WX payment events and then
 * reloads the list from the first page.
 */
package com.galvadex.show.activity.businessevent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.release.ReleasePayActivity;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.ApplyArtistBean;
import com.galvadex.show.event.WXPayEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.ApplyArtistResponse;
import com.galvadex.show.net.response.PayResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BusinessEventApplyActivity extends XActivity {

    /**
     * The adapter holds this same list, so loadData fills it in place and never replaces it.
     */
    private List<ApplyArtistBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.business_event_apply_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbarUI) {
        super.initToolbar(toolbarUI);

        toolbarUI.setTitle("申请列表");
        toolbarUI.setDividerHeight(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy. Without that pairing, the
        // bus would keep a reference to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void payUpdateEvent(WXPayEvent e) {
        // The page is reset before loading, so the reload treats the result as page 1 and replaces
        // the list instead of adding to it.
        resetPageNo();
        loadData();
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);

        final BusinessEventApplyAdapter adapter = new BusinessEventApplyAdapter(this, data);
        setAdapter(adapter);
        adapter.setOnStatusClick(new IClick<ApplyArtistBean>() {
            @Override
            public void onClick(View view, ApplyArtistBean bean, int i) {
                // Only rows with employ step 0 have this listener, so only pending applicants can
                // be approved.
                passApply(bean.getApply_id());
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();

        Map<String, String> params = new HashMap<>();
        params.put("page", getPageNo() + "");
        // If the extra is missing, the value put here is null.
        params.put("activity_id", getIntent().getStringExtra("xx_key_id"));
        Request request = new Request(self());
        request.request("activity/applylist", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String result) {
                super.requestSuccess(req, result);
                ApplyArtistResponse response = new Gson().fromJson(result, new TypeToken<ApplyArtistResponse>() {
                }.getType());
                // The total count and page size from the server are passed on so the base class
                // can decide whether more pages can be loaded.
                BusinessEventApplyActivity.this.setDirectionMode(response.getTotal_count(), response.getPage_size());
                // Page 1 replaces the list and later pages are appended. For example, with ten
                // rows per page, loading page 2 grows the list from ten rows to twenty.
                if (BusinessEventApplyActivity.this.getPageNo() == 1) {
                    data.clear();
                }
                data.addAll(response.getList());
                // finishRefresh is called on both success and failure, so the refresh indicator
                // stops either way.
                BusinessEventApplyActivity.this.finishRefresh();
            }

            @Override
            public void requestFail(Request req, String failInfo, int code) {
                super.requestFail(req, failInfo, code);
                BusinessEventApplyActivity.this.finishRefresh();
            }
        });
    }

    private void passApply(String applyId) {
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", getIntent().getStringExtra("xx_key_id"));
        params.put("apply_id", applyId);
        Request request = new Request(self());
        request.request("activity/pass", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String result) {
                super.requestSuccess(req, result);
                // The approval call closes the progress display first.
                BusinessEventApplyActivity.this.dismiss();
                PayResponse response = new Gson().fromJson(result, new TypeToken<PayResponse>() {
                }.getType());
                // A payed value of 0 shows a "please pay the deposit" toast and opens
                // ReleasePayActivity with the payment arguments from the server.
                if (response.getPayed() == 0) {
                    ToastUtil.show("请支付定金");
                    Intent intent = new Intent();
                    intent.putExtra("xx_key_intent", response.getPayargs());
                    BusinessEventApplyActivity.this.goNext(ReleasePayActivity.class, intent);
                }
                // The list closes after every successful approval, whether or not the payment
                // screen was opened.
                BusinessEventApplyActivity.this.finish();
            }
        });
    }
}
