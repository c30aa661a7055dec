/*
 * Shows a paged list of merchants from the "merchant/list" endpoint and opens a merchant's detail
 * screen when a row is tapped. initList gives the adapter the shared data list, and loadData fills
 * that same list in place, so the adapter never has to be replaced. The tapped merchant's id goes
 * to BusinessDetailActivity in the "xx_key_id" extra, and that screen reads it back from there.
 */
package com.galvadex.show.activity.business;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.BusinessBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.BusinessResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessActivity extends XActivity {

    /**
     * The adapter holds this same instance by reference, and loadData changes it in place.
     */
    private List<BusinessBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.business_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setDividerHeight(0);
        toolbar.setTitle("商家");
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        setAdapter(new BusinessAdapter(self(), data));
        setOnItemClickListener(new IClick<BusinessBean>() {
            @Override
            public void onClick(View view, BusinessBean bean, int position) {
                Intent intent = new Intent();
                intent.putExtra("xx_key_id", bean.getMerchant_id());
                goNext(BusinessDetailActivity.class, intent);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        Request request = new Request(self());
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a string, so page 2 becomes "2".
        params.put("page", getPageNo() + "");
        request.request("merchant/list", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                BusinessResponse response = new Gson().fromJson(json, new TypeToken<BusinessResponse>() {
                }.getType());
                // The total count and page size from the response go to the base class before any
                // rows are merged.
                setDirectionMode(response.getTotal_count(), response.getPage_size());
                // Page 1 replaces the old rows and later pages append to them: 10 rows on page 1
                // and then 10 on page 2 leave 20.
                if (getPageNo() == 1) {
                    data.clear();
                }
                data.addAll(response.getMerchants());
                finishRefresh();
            }

            @Override
            public void requestFail(Request req, String message, int status) {
                super.requestFail(req, message, status);
                // The refresh also ends on failure, and the list keeps the rows it already had.
                finishRefresh();
            }
        });
    }
}
