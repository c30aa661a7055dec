/*
 * Shows the paged list of applicants for one job and reloads it whenever an EmployUpdateEvent is
 * posted on the default EventBus. The job id arrives as the xx_key_id extra and is sent as job_id,
 * together with the page number, to the employ list endpoint. Page one replaces the shared list
 * and later pages add to it. Each row's complaint and discuss buttons open the dispute and
 * discussion screens with that row's ids. EventBus registration in onCreate and unregistration in
 * onDestroy bound the period in which events are delivered.
 */
package com.galvadex.show.activity.businessevent.employ;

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
import com.galvadex.show.activity.business.dispute.BusinessDisputeAddActivity;
import com.galvadex.show.activity.discuss.DiscussAddActivity;
import com.galvadex.show.activity.discuss.EmployUpdateEvent;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EmployActivity extends XActivity {

    /**
     * EmployAdapter reads this same list. loadData clears it and appends to it in place.
     */
    private List<EmployBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.comm_listview_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("参与艺人列表");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must stay paired with unregister in onDestroy, because the default EventBus holds a
        // reference to this activity until then.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateEvent(EmployUpdateEvent event) {
        // Resetting the page first turns the reload into a page-one load, which clears the list
        // before refilling it.
        resetPageNo();
        loadData();
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);

        EmployAdapter adapter = new EmployAdapter(this, data);
        setAdapter(adapter);

        adapter.setOnComplaintClick(new IClick<EmployBean>() {
            @Override
            public void onClick(View view, EmployBean bean, int position) {
                Intent intent = new Intent();
                // The dispute screen receives only the apply id.
                intent.putExtra("xx_key_id", bean.getApply_id());
                goNext(BusinessDisputeAddActivity.class, intent);
            }
        });

        adapter.setOnDiscussClick(new IClick<EmployBean>() {
            @Override
            public void onClick(View view, EmployBean bean, int position) {
                Intent intent = new Intent();
                // The discussion screen needs two ids: the activity id under xx_key_id and the
                // apply id under xx_key_ids.
                intent.putExtra("xx_key_id", bean.getEmploy_activity_id());
                intent.putExtra("xx_key_ids", bean.getApply_id());
                goNext(DiscussAddActivity.class, intent);
            }
        });

    }

    @Override
    public void loadData() {
        super.loadData();
        Map<String, String> map = new HashMap<>();
        map.put("page", getPageNo() + "");
        // This comes from the job row tapped in BusinessEventDetailActivity.
        map.put("job_id", getIntent().getStringExtra("xx_key_id"));


        Request request = new Request(self());
        request.request("activity/employlist", map);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String json) {
                super.requestSuccess(request, json);
                EmployResponse response = new Gson().fromJson(json, new TypeToken<EmployResponse>() {
                }.getType());

                // Paging state is updated before the list changes, the same order
                // BusinessEventFrag uses.
                setDirectionMode(response.getTotal_count(), response.getPage_size());
                // A page-one reload, including the one triggered by updateEvent, discards the old
                // rows before adding the new ones.
                if (getPageNo() == 1) data.clear();
                data.addAll(response.getList());

                finishRefresh();
            }

            @Override
            public void requestFail(Request request, String msg, int status) {
                super.requestFail(request, msg, status);
                finishRefresh();
            }
        });
    }
}
