/*
 * Lists the merchant's activities page by page and opens the detail screen for a tapped row.
 * loadData sends the page number and getDoor() value to the activity list endpoint. On success it
 * hands the totals to setDirectionMode, clears the shared list only for page one, and then appends
 * the page's items. The row click passes both the id string and the whole bean, because
 * BusinessEventDetailActivity reads each of them under its own key.
 */
package com.galvadex.show.activity.businessevent;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.galvadex.show.R;
import com.galvadex.show.app.XFragment;
import com.galvadex.show.bean.BusinessEventBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.BusinessEventResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessEventFrag extends XFragment {

    /**
     * The adapter holds this same instance. It is never reassigned, only cleared and appended to.
     */
    private List<BusinessEventBean> data = new ArrayList<>();

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        BusinessEventAdapter adapter = new BusinessEventAdapter(self(), data);
        setAdapter(adapter);
        setOnItemClickListener(new IClick<BusinessEventBean>() {
            @Override
            public void onClick(View view, BusinessEventBean bean, int position) {
                Intent intent = new Intent();
                intent.putExtra("xx_key_id", bean.getMerchant_activity_id());
                // BusinessEventDetailActivity reads this bean in initData and uses it to fill its
                // header views.
                intent.putExtra("xx_key_intent", bean);
                goNext(BusinessEventDetailActivity.class, intent);
            }
        });

        adapter.setOnPayClick(new IClick<BusinessEventBean>() {
            @Override
            public void onClick(View view, BusinessEventBean data, int position) {

            }
        });
    }

    @Override
    public int create() {
        return R.layout.business_event_frag;
    }

    @Override
    public void loadData() {
        super.loadData();
        Map<String, String> map = new HashMap<>();
        map.put("page", getPageNo() + "");
        map.put("type", getDoor() + "");
        Request request = new Request(self());
        request.request("merchant/activitylist", map);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String json) {
                super.requestSuccess(request, json);
                BusinessEventResponse response = new Gson().fromJson(json, new TypeToken<BusinessEventResponse>() {
                }.getType());
                // The base class receives the total count and page size before the list is
                // changed.
                setDirectionMode(response.getTotal_count(), response.getPage_size());
                // Page one replaces the list and later pages append to it. For example, with a
                // page size of 10, page 1 leaves 10 rows and page 2 brings the list to 20.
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
