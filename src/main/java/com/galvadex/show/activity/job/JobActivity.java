/*
 * Lists activities page by page from "activity/list" and opens JobDetailActivity for the tapped
 * entry. The same data list is given to JobAdapter and refilled by loadData, so the adapter shows
 * whatever the last response left in it. Page 1 replaces the list and later pages append to it.
 */
package com.galvadex.show.activity.job;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.AcivitiesBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.JobResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobActivity extends XActivity {

    private List<AcivitiesBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.job_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("艺人找活");
        toolbar.setDividerHeight(0);
    }

    @Override
    public void initList(AbsListView list) {
        super.initList(list);
        // The adapter keeps this exact list instance; data must be changed in place, never
        // reassigned, or the adapter would stop seeing updates.
        setAdapter(new JobAdapter(self(), data));

        setOnItemClickListener(new IClick<AcivitiesBean>() {
            @Override
            public void onClick(View view, AcivitiesBean bean, int position) {
                Intent intent = new Intent();
                // JobDetailActivity reads this extra with getStringExtra, so the id is found there
                // only if it is put here as a String.
                intent.putExtra("xx_key_id", bean.getMerchant_activity_id());
                goNext(JobDetailActivity.class, intent);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();

        Request request = new Request(self());
        Map<String, String> params = new HashMap<>();
        // The page number is sent as text, e.g. page 3 goes as "3".
        params.put("page", "" + getPageNo());
        request.request("activity/list", params);

        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String json) {
                super.requestSuccess(request, json);

                JobResponse response = new Gson().fromJson(json, new TypeToken<JobResponse>() {
                }.getType());

                // Called before the list changes, using the server's total count and page size.
                setDirectionMode(response.getTotal_count(), response.getPage_size());
                // Page 1 means a fresh load or refresh, so old rows are dropped; e.g. page 2 keeps
                // page 1's rows and adds its own after them.
                if (getPageNo() == 1) {
                    data.clear();
                }
                data.addAll(response.getActivities());
                finishRefresh();
            }

            @Override
            public void requestFail(Request request, String error, int code) {
                super.requestFail(request, error, code);

                // The refresh is ended on failure as well as success, so the loading state never
                // hangs.
                finishRefresh();
            }
        });
    }
}
