/*
 * Shows the comments the user has received as a paged list fetched from "activity/commentlist".
 * initList hands the single data list to a DiscussAdapter once. Each loadData call sends the
 * current page number. A successful reply is parsed into a DiscussResponse. Its total_count and
 * page_size go to setDirectionMode, and its items are merged into that same list. Both success and
 * failure end with finishRefresh.
 */
package com.galvadex.show.activity.discuss;

import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.DiscussBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我收到的评价界面
 */

public class DiscussActivity extends XActivity {

    /**
     * Created once and passed to the adapter in initList. loadData only clears and appends to it
     * and never replaces it.
     */
    private List<DiscussBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.discuss_activity;
    }

    @Override
    public void initToolbar(ToolbarUI ui) {
        super.initToolbar(ui);
        ui.setTitle("我收到的评价");
        ui.setDividerHeight(0);
    }

    @Override
    public void initList(AbsListView absListView) {
        super.initList(absListView);
        setAdapter(new DiscussAdapter(this, data));
    }

    @Override
    public void loadData() {
        super.loadData();

        Map<String, String> params = new HashMap<>();
        params.put("page", getPageNo() + "");
        Request request = new Request(self());
        request.request("activity/commentlist", params);
        request.setDelegate(new Callback(self()) {

            @Override
            public void requestSuccess(Request request, String res) {
                super.requestSuccess(request, res);
                DiscussResponse response = new Gson().fromJson(res, new TypeToken<DiscussResponse>() {
                }.getType());
                // Paging figures are passed on before the list is touched, so the base class has
                // them by the time finishRefresh runs.
                setDirectionMode(response.getTotal_count(), response.getPage_size());

                // Page 1 is a fresh load, so old rows are dropped first. Any later page appends.
                // For example, page 2 keeps page 1's rows and adds its own after them.
                if (getPageNo() == 1)
                    data.clear();
                data.addAll(response.getList());
                finishRefresh();
            }

            @Override
            public void requestFail(Request request, String message, int code) {
                super.requestFail(request, message, code);
                // A failed request leaves the list as it was but still calls finishRefresh, as the
                // success path does.
                finishRefresh();
            }
        });
    }
}
