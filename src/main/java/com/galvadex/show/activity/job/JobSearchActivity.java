/*
 * Shows paged search results for a keyword passed in the launching intent, and opens a detail
 * screen when a result is tapped. loadData sends the page number and keyword to the search
 * endpoint. On success the parsed response gives the base class the paging totals. Page 1 then
 * replaces the list and later pages append to it, before finishRefresh ends the load. The data
 * list is handed to the adapter once in initList, so every result is added into that same list
 * object.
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

/**
 * 职位搜索
 */
public class JobSearchActivity extends XActivity {
    /**
     * Rows shown by JobAdapter; cleared on page 1 and extended on later pages.
     */
    private List<AcivitiesBean> data = new ArrayList<>();
    @Override
    public int create() {
        return R.layout.comm_listview_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("搜索结果");
        toolbar.setDividerHeight(0);
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        setAdapter(new JobAdapter(self(), data));
        setOnItemClickListener(new IClick<AcivitiesBean>() {
            @Override
            public void onClick(View view, AcivitiesBean bean, int position) {
                Intent intent = new Intent();
                // The tapped activity's id travels under "xx_key_id" for JobDetailActivity to
                // read.
                intent.putExtra("xx_key_id", bean.getMerchant_activity_id());
                goNext(JobDetailActivity.class, intent);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        Map<String, String> params = new HashMap<>();
        // The page number is sent as text, so page 2 becomes "2".
        params.put("page", getPageNo() + "");
        // If the launching intent has no "xx_key_value" extra, this puts null as the keyword.
        params.put("key", getIntent().getStringExtra("xx_key_value"));
        Request request = new Request(self());
        request.request("search/search",params);
        request.setDelegate(new Callback(self()){
            @Override
            public void requestSuccess(Request request, String json) {
                super.requestSuccess(request, json);
                JobResponse response = new Gson().fromJson(json, new TypeToken<JobResponse>(){}.getType());
                // The server's total count and page size go to the base class before the list
                // changes.
                setDirectionMode(response.getTotal_count(), response.getPage_size());
                // Page 1 means a fresh search or refresh, so old rows are dropped. For example,
                // page 1 with 10 rows and then page 2 with 10 rows leaves 20 rows.
                if(getPageNo() == 1){
                    data.clear();
                }
                data.addAll(response.getActivities());
                finishRefresh();
            }

            @Override
            public void requestFail(Request request, String msg, int code) {
                super.requestFail(request, msg, code);
                // The refresh state is ended on failure as well as on success.
                finishRefresh();
            }
        });

    }
}
