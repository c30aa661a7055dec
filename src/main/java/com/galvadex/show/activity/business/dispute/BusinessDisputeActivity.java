/*
 * Shows the user's disputes as a paged list from "merchant/mydisputelist" and opens
 * BusinessDisputeDetailActivity for a tapped row, passing the apply id in "xx_key_id". The
 * activity is registered on the default EventBus from onCreate until onDestroy.
 * BusinessDisputeDetailActivity posts a DisputeUpdateEvent after a successful cancel, and that
 * event restarts paging and reloads the list.
 */
package com.galvadex.show.activity.business.dispute;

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
import com.galvadex.show.app.XActivity;
import com.galvadex.show.event.DisputeUpdateEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BusinessDisputeActivity extends XActivity {

    /**
     * The adapter holds this same instance, and loadData changes it in place.
     */
    private List<BusinessDisputeBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.comm_listview_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("我的纠纷");
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        setAdapter(new BusinessDisputeAdapter(self(), data));
        setOnItemClickListener(new IClick<BusinessDisputeBean>() {
            @Override
            public void onClick(View view, BusinessDisputeBean bean, int position) {
                Intent intent = new Intent();
                intent.putExtra("xx_key_id", bean.getApply_id());
                goNext(BusinessDisputeDetailActivity.class, intent);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a string, so page 3 becomes "3".
        params.put("page", getPageNo() + "");
        Request request = new Request(self());
        request.request("merchant/mydisputelist", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                BusinessDisputeResponse response = new Gson().fromJson(json, new TypeToken<BusinessDisputeResponse>() {
                }.getType());
                // The paging values from the response go to the base class before the rows are
                // merged.
                setDirectionMode(response.getTotal_count(), response.getPage_size());
                // Page 1 replaces all rows, and later pages append to them.
                if (getPageNo() == 1) {
                    data.clear();
                }
                data.addAll(response.getList());
                finishRefresh();
            }

            @Override
            public void requestFail(Request req, String message, int status) {
                super.requestFail(req, message, status);
                // The refresh ends on failure as well, and the rows already shown stay.
                finishRefresh();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must be registered before an event is posted or it misses that event;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling updateEvent on a destroyed activity and from
        // holding a reference to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateEvent(DisputeUpdateEvent event) {
        // The page is reset first so loadData asks for page 1 and its clear branch replaces all
        // rows. Without the reset, the current page would be appended again.
        resetPageNo();
        loadData();
    }
}
