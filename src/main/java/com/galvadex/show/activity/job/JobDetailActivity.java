/*
 * Shows one activity's title, time and address plus its list of jobs, loaded from
 * "activity/detail" by the id passed in "xx_key_id". The loaded AcivitiesBean is kept in a field
 * because tapping a job sends it, with that job, on to JobInfoActivity. The screen listens on
 * EventBus for WXPayEvent and reloads from the first page when one arrives, so the job counts
 * refresh after a payment. Registration in onCreate and unregistration in onDestroy bound that
 * listening to the activity's lifetime.
 */
package com.galvadex.show.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.AcivitiesBean;
import com.galvadex.show.bean.JobBean;
import com.galvadex.show.event.WXPayEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.JobResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JobDetailActivity extends XActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.addressTv)
    TextView addressTv;

    private List<JobBean> data = new ArrayList<>();
    private AcivitiesBean acivitiesBean;

    @Override
    public int create() {
        return R.layout.job_detail_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("活动详情");
        toolbar.setDividerHeight(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must pair with the unregister in onDestroy; a registered but destroyed activity would
        // still be kept and called by the bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void payUpdateEvent(WXPayEvent event) {
        // The page is reset before reloading, so the reload behaves as a first-page fetch.
        resetPageNo();
        loadData();
    }

    @Override
    public void initList(AbsListView list) {
        super.initList(list);
        // The adapter shares the data list, which loadData refills in place.
        setAdapter(new JobPersonAdapter(this, data));
        setOnItemClickListener(new IClick<JobBean>() {
            @Override
            public void onClick(View view, JobBean object, int position) {
                // Opens only once the activity has loaded and the tapped job still needs people; a
                // job with needNum 0 or less does nothing.
                if (acivitiesBean != null && object.getNeedNum() > 0) {
                    Intent intent = new Intent();
                    // Both beans are read back in JobInfoActivity with getParcelableExtra under
                    // these same keys.
                    intent.putExtra("xx_key_value", acivitiesBean);
                    intent.putExtra("xx_key_values", object);
                    goNext(JobInfoActivity.class, intent);
                }
            }
        });
    }

    /**
     * Left empty, so no empty-state view is attached here.
     */
    @Override
    public void setEmptyView(View view) {

    }

    @Override
    public void loadData() {
        super.loadData();

        Map<String, String> params = new HashMap<>();
        // A missing extra puts a null activity_id into the request parameters.
        params.put("activity_id", getIntent().getStringExtra("xx_key_id"));

        Request request = new Request(self());
        request.request("activity/detail", params);

        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String object) {
                super.requestSuccess(request, object);

                JobResponse response = new Gson().fromJson(object, new TypeToken<JobResponse>() {
                }.getType());
                acivitiesBean = response.getActivity();
                // With no activity in the response, the header text and job list keep their
                // previous contents.
                if (acivitiesBean != null) {
                    titleTv.setText(acivitiesBean.getMerchant_activity_title());
                    timeTv.setText("举办时间：" + acivitiesBean.getMerchant_activity_start_time());
                    addressTv.setText("举办地点：" + acivitiesBean.getMerchant_activity_address());

                    // a reload returns the full job list, so replace rather than append
                    data.clear();
                    data.addAll(acivitiesBean.getActivity_jobs());
                }
                // Reached on success whether or not an activity was returned.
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
