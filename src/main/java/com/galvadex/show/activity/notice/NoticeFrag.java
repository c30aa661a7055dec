/*
 * Paged list of notices, with a menu action that opens the publish screen and item taps that open
 * the detail screen. loadData requests the current page number and clears data when that page is
 * the first. It then appends the reply and calls finishRefresh, which it also calls on failure.
 * The fragment listens on the event bus between onCreate and onDestroy. A NoticeUpdateEvent or a
 * WXPayEvent resets paging and reloads, so a new notice shows up whether it was published directly
 * or after payment.
 */
package com.galvadex.show.activity.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XFragment;
import com.galvadex.show.bean.NoticeBean;
import com.galvadex.show.event.NoticeUpdateEvent;
import com.galvadex.show.event.WXPayEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.NoticeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoticeFrag extends XFragment {
    /**
     * The adapter created in initList holds this same list, so loadData changes the rows by
     * editing it in place.
     */
    private List<NoticeBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.notice_frag;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("通告");
        toolbar.setNavigationVisible(false);
        toolbar.addMenu("发布");
        toolbar.setOnMenuClickListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                goNext(NoticeAddActivity.class, null);
            }
        });
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        setAdapter(new NoticeAdapter(self(), data));
        setOnItemClickListener(new IClick<NoticeBean>() {
            @Override
            public void onClick(View view, NoticeBean bean, int position) {
                Intent intent = new Intent();
                // Only the id is passed on; the detail screen fetches the rest itself under the
                // same xx_key_id key.
                intent.putExtra("xx_key_id", bean.getId());
                goNext(NoticeDetailActivity.class, intent);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy. These two calls must stay paired, or the
        // bus keeps a reference to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateEvent(NoticeUpdateEvent event) {
        // Resetting the page first makes loadData fetch page 1, which clears the old rows before
        // the new ones are added.
        resetPageNo();
        loadData();
    }

    @Subscribe
    public void payUpdateEvent(WXPayEvent event) {
        resetPageNo();
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        Request request = new Request(self());
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + getPageNo());
        request.request("announce/list", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                Gson gson = new Gson();
                NoticeResponse response = gson.fromJson(json, new TypeToken<NoticeResponse>() {
                }.getType());
                // The reply's total_count and page_size are handed to the base class on every
                // page, not only the first.
                setDirectionMode(response.getTotal_count(), response.getPage_size());

                // Only page 1 replaces the rows; any later page is appended, so loading more grows
                // the list.
                if (getPageNo() == 1) {
                    data.clear();
                }

                data.addAll(response.getAnnounces());
                finishRefresh();
            }

            @Override
            public void requestFail(Request req, String message, int status) {
                super.requestFail(req, message, status);
                // finishRefresh runs on failure as well as on success, so every request ends with
                // the same call.
                finishRefresh();
            }
        });
    }
}
