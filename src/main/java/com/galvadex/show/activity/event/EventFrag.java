/*
 * Shows a paged list of ApplyBean entries loaded from "actor/myactivity", and opens
 * EventDetailActivity with an entry's apply id when it is tapped. initList gives EventAdapter the
 * data list. loadData asks for the current page and type, and its callback either replaces that
 * list (page 1) or appends to it, then ends the refresh. The adapter and the callback share one
 * list instance, so it is changed in place and never reassigned.
 */
package com.galvadex.show.activity.event;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.galvadex.show.R;
import com.galvadex.show.app.XFragment;
import com.galvadex.show.bean.ApplyBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.ApplyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动列表
 */

public class EventFrag extends XFragment {
    /**
     * The same list object is handed to EventAdapter, so it must be cleared and filled in place
     * for the adapter to see new rows.
     */
    private List<ApplyBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.event_frag;
    }

    @Override
    public void initList(AbsListView lv) {
        super.initList(lv);
        setAdapter(new EventAdapter(self(), data));
        setOnItemClickListener(new IClick<ApplyBean>() {
            @Override
            public void onClick(View v, ApplyBean bean, int position) {
                Intent intent=new Intent();
                // The detail screen receives the entry's id under the "xx_key_id" extra.
                intent.putExtra("xx_key_id", bean.getApply_id());
                goNext(EventDetailActivity.class, intent);
            }
        });
    }

    @Override
    public void loadData(){
        super.loadData();
        Map<String, String> params = new HashMap<>();
        // The params map holds only strings, so the page number and the getDoor value are turned
        // into text before they are sent.
        params.put("page", getPageNo() + "");
        params.put("type", getDoor() + "");
        Request request = new Request(self());
        request.request("actor/myactivity", params);
        request.setDelegate(new Callback(self()){
            @Override
            public void requestSuccess(Request request, String result) {
                super.requestSuccess(request, result);
                ApplyResponse response = new Gson().fromJson(result, new TypeToken<ApplyResponse>() {}.getType());
                // Passes the server's total count and page size to the base class together, before
                // any rows change.
                setDirectionMode(response.getTotal_count(), response.getPage_size());
                // Page 1 means a fresh load and old rows are dropped; on page 2 and later the new
                // rows are appended after the ones already shown.
                if (getPageNo() == 1) {
                    data.clear();
                }
                data.addAll(response.getApplys());
                finishRefresh();
            }

            @Override
            public void requestFail(Request request, String msg, int code) {
                super.requestFail(request, msg, code);
                // finishRefresh runs on failure as well as success, so the refresh state ends
                // either way.
                finishRefresh();
            }
        });

    }
}
