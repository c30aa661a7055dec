/*
 * Lists one tab of the user's applications, loading pages from actor/myapply into a list shared
 * with ApplyAdapter. A status 3 entry can be cancelled through actor/cancelapply. After a
 * successful cancel, the fragment posts an ApplyUpdateEvent on the default EventBus, and each
 * registered instance, one per tab in ApplyActivity, reloads.
 */
package com.galvadex.show.activity.apply;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.ToastUtil;
import com.galvadex.show.R;
import com.galvadex.show.app.XFragment;
import com.galvadex.show.bean.ApplyBean;
import com.galvadex.show.event.ApplyUpdateEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.ApplyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApplyFrag extends XFragment {

    /**
     * This is the same list object the adapter reads. It is only cleared and refilled, never
     * replaced, so the adapter keeps seeing the current rows.
     */
    private List<ApplyBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.apply_frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each register here is matched by the unregister in onDestroy, so the bus drops its
        // reference when the fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateEvent(ApplyUpdateEvent event){
        // Resets the page counter before reloading. The success handler clears the old rows only
        // when the page number is 1.
        resetPageNo();
        loadData();
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        ApplyAdapter adapter = new ApplyAdapter(self(), data);
        setAdapter(adapter);
        adapter.setOnStatusClick(new IClick<ApplyBean>() {
            @Override
            public void onClick(View view, ApplyBean apply, int position) {
                if (apply.getStatus() == 2){

                }else if (apply.getStatus() == 3){
                    cancel(apply.getApply_id());
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        Map<String, String> params = new HashMap<>();
        params.put("page", getPageNo() + "");
        params.put("type", getDoor() + "");
        Request request = new Request(self());
        request.request("actor/myapply", params);
        request.setDelegate(new Callback(self()){

            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                ApplyResponse response = new Gson().fromJson(json, new TypeToken<ApplyResponse>(){}.getType());
                setDirectionMode(response.getTotal_count(), response.getPage_size());
                // Page 1 replaces the list, and any later page is appended. For example, with 10
                // rows per page, loading page 1 and then page 2 leaves 20 rows, and a refresh back
                // to page 1 leaves 10.
                if (getPageNo() == 1){
                    data.clear();
                }
                data.addAll(response.getApplys());
                finishRefresh();
            }

            @Override
            public void requestFail(Request req, String message, int statusCode) {
                super.requestFail(req, message, statusCode);
                // Ends the refresh on failure too, so the pull indicator stops, and the list keeps
                // its old rows.
                finishRefresh();
            }
        });
    }

    private void cancel(String id){
        Map<String, String> params = new HashMap<>();
        params.put("apply_id", id);
        Request request = new Request(self());
        request.request("actor/cancelapply", params);
        request.setDelegate(new Callback(self()){

            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                ToastUtil.show("取消成功");
                // updateEvent never reads the event's argument, so every registered ApplyFrag
                // reloads after a cancel, not only the tab that sent it.
                EventBus.getDefault().post(new ApplyUpdateEvent(0));
            }
        });
    }
}
