/*
 * Shows one merchant activity and the jobs attached to it. initData reads the activity bean from
 * the intent, and initView writes its theme, amounts, time and address into the header views.
 * loadData separately fetches the activity detail by the plain string id extra and adds its jobs
 * to the list that the adapter shares. The toolbar menu opens the applications screen for this
 * activity, a tapped job opens EmployActivity with that job's id, and the cancel button posts the
 * activity id to the cancel endpoint.
 */
package com.galvadex.show.activity.businessevent;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.ResourceUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.businessevent.employ.EmployActivity;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.AcivitiesBean;
import com.galvadex.show.bean.BusinessEventBean;
import com.galvadex.show.bean.JobBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.JobResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessEventDetailActivity extends XActivity {

    @BindView(R.id.themeTv)
    TextView themeTv;
    @BindView(R.id.prepayTv)
    TextView prepayTv;
    @BindView(R.id.depositTv)
    TextView depositTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.addressTv)
    TextView addressTv;

    /**
     * Backing list for BusinessEventPersonAdapter. loadData adds to this same instance instead of
     * replacing it, so the adapter keeps pointing at the current data.
     */
    private List<JobBean> data = new ArrayList<>();

    /**
     * Set in initData. initView, the menu listener and onCancelClick all dereference it, so the
     * screen needs the parcelable extra to be present.
     */
    private BusinessEventBean eventBean;

    @Override
    public int create() {
        return R.layout.business_event_detail_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // BusinessEventFrag puts the tapped row's bean under this key.
        eventBean = getIntent().getParcelableExtra("xx_key_intent");
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("活动详情");

        toolbar.getToolbar().setMenuTextColor(ResourceUtil.getColor(R.color.color1));

        toolbar.addMenu("查看申请");
        toolbar.setOnMenuClickListener(new IClick<String>() {
            @Override
            public void onClick(final View view, String data, final int position) {
                Intent intent = new Intent();
                // BusinessEventApplyActivity gets the merchant activity id under the generic id
                // key.
                intent.putExtra("xx_key_id", eventBean.getMerchant_activity_id());
                goNext(BusinessEventApplyActivity.class, intent);
            }
        });
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        setAdapter(new BusinessEventPersonAdapter(this, data));
        setOnItemClickListener(new IClick<JobBean>() {
            @Override
            public void onClick(View view, JobBean bean, int position) {
                Intent intent = new Intent();
                // EmployActivity sends this value as job_id in its employ list request.
                intent.putExtra("xx_key_id", bean.getJob_id());
                goNext(EmployActivity.class, intent);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // The text views used here are assigned by the ButterKnife binding generated for this
        // class.
        themeTv.setText(eventBean.getTheme());
        prepayTv.setText(eventBean.getDeposit());
        depositTv.setText(eventBean.getPayment());

        timeTv.setText("举办时间：" + eventBean.getTime());
        addressTv.setText("举办地点：" + eventBean.getAddress());
    }

    @OnClick(R.id.modifyBtn)
    void onModifyClick() {

    }

    @OnClick(R.id.deleteBtn)
    void onDeleteClick() {

    }

    @OnClick(R.id.cancelBtn)
    void onCancelClick() {
        Map<String, String> map = new HashMap<>();
        // This is the same merchant activity id that the menu passes to the applications screen.
        map.put("activity_id", eventBean.getMerchant_activity_id());

        Request request = new Request(self());
        request.request("activity/cancelactivity", map);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String json) {
                super.requestSuccess(request, json);

            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        Map<String, String> map = new HashMap<>();
        // The detail request is keyed by the string extra, not by eventBean. BusinessEventFrag
        // fills both extras from one bean, so they match when the screen is opened from there.
        map.put("activity_id", getIntent().getStringExtra("xx_key_id"));
        Request request = new Request(self());
        request.request("activity/detail", map);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String json) {
                super.requestSuccess(request, json);
                // The activity object inside JobResponse carries the job list for this event.
                JobResponse response = new Gson().fromJson(json, new TypeToken<JobResponse>() {
                }.getType());
                AcivitiesBean acivitiesBean = response.getActivity();
                // A response without an activity leaves the list unchanged.
                if (acivitiesBean != null) {
                    data.addAll(acivitiesBean.getActivity_jobs());
                }
                // finishRefresh runs on success and on failure, so the refresh ends whatever the
                // outcome.
                finishRefresh();
            }

            @Override
            public void requestFail(Request request, String message, int statusCode) {
                super.requestFail(request, message, statusCode);
                finishRefresh();
            }
        });
    }
}
