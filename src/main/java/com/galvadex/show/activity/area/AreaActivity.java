/*
 * Lists districts fetched from the "district/list" endpoint and opens a proxy detail screen for
 * the tapped one. The list adapter wraps the data list, so loadData refills that same list in
 * place and then calls finishRefresh. The refresh is finished whether the request succeeds or
 * fails. Tapping a row passes its AreaBean to ProxyDetailActivity under "xx_key_intent".
 */
package com.galvadex.show.activity.area;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.proxy.ProxyDetailActivity;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.AreaBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.AreaResponse;

import java.util.ArrayList;
import java.util.List;

public class AreaActivity extends XActivity {

    /**
     * Backing list handed to AreaAdapter in initList; it must stay the same instance, since the
     * adapter was built over it.
     */
    private List<AreaBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.area_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("区域代理");
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        setAdapter(new AreaAdapter(self(), data));

        setOnItemClickListener(new IClick<AreaBean>() {
            @Override
            public void onClick(View view, AreaBean bean, int position) {
                Intent intent = new Intent();
                // The whole bean goes into the Intent, so the detail screen has to read it under
                // this same key.
                intent.putExtra("xx_key_intent", bean);
                goNext(ProxyDetailActivity.class, intent);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        Request request = new Request(self());
        request.request("district/list");
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);
                AreaResponse response = new Gson().fromJson(data, new TypeToken<AreaResponse>() {
                }.getType());

                // Clearing first makes a refresh replace the rows rather than append duplicates of
                // them.
                AreaActivity.this.data.clear();
                AreaActivity.this.data.addAll(response.getDistricts());

                finishRefresh();
            }

            @Override
            public void requestFail(Request request, String message, int statusCode) {
                super.requestFail(request, message, statusCode);
                // Calling finishRefresh here as well ends the refresh when the request fails.
                finishRefresh();
            }
        });
    }
}
