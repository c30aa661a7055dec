/*
 * Shows the paged star list fetched from "star/list" in a fragment, and routes taps to other
 * screens. initList hands the shared data list to a NetworkerAdapter. loadData requests the
 * current page and, on success, either replaces the list (page 1) or appends to it, then calls
 * finishRefresh. The toolbar menu opens NetworkerCollectActivity. A card tap opens
 * NetworkerTrendActivity with the star id under "xx_key_id".
 */
package com.galvadex.show.activity.networker;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.networker.collet.NetworkerCollectActivity;
import com.galvadex.show.activity.networker.trend.NetworkerTrendActivity;
import com.galvadex.show.app.XFragment;
import com.galvadex.show.bean.NetworkerBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.NetworkerResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkerFrag extends XFragment {

    /**
     * Created once and never reassigned, because the adapter holds this same reference. Loads must
     * change it in place with clear and addAll; assigning a new list would leave the adapter
     * showing stale rows.
     */
    private List<NetworkerBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.networker_frag;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);

        toolbar.setTitle("网红");
        toolbar.setNavigationVisible(false);
        toolbar.setDividerHeight(0);
        // Only one menu item is added. The click listener ignores which item fired, so any menu
        // tap opens the followed-stars screen.
        toolbar.addMenu(R.mipmap.networker_collect_btn);
        toolbar.setOnMenuClickListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                // No extras are needed, so no intent is passed.
                goNext(NetworkerCollectActivity.class, null);
            }
        });
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);

        NetworkerAdapter adapter = new NetworkerAdapter(self(), data);
        setAdapter(adapter);
        adapter.setOnItemClickListener(new IClick<NetworkerBean>() {
            @Override
            public void onClick(View view, NetworkerBean bean, int position) {
                Intent intent = new Intent();
                // NetworkerCollectActivity uses the same key for the same star id when opening
                // NetworkerTrendActivity.
                intent.putExtra("xx_key_id", bean.getStar_id());
                goNext(NetworkerTrendActivity.class, intent);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();

        Request request = new Request(self());
        Map<String, String> params = new HashMap<>();
        // The current page from the base class is sent as a string, e.g. page 3 becomes "3".
        params.put("page", getPageNo() + "");
        request.request("star/list", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);

                // The anonymous TypeToken subclass carries the full response type for Gson.
                NetworkerResponse response = new Gson().fromJson(json, new TypeToken<NetworkerResponse>() {
                }.getType());
                // The response's total count and page size go to setDirectionMode on every
                // successful page, before the list changes.
                setDirectionMode(response.getTotal_count(), response.getPage_size());
                // Page 1 means a fresh load, so old rows are dropped. For example, page 1 with 20
                // stars leaves 20 rows, and page 2 with 20 more gives 40.
                if (getPageNo() == 1) {
                    data.clear();
                }
                data.addAll(response.getStars());
                finishRefresh();
            }

            @Override
            public void requestFail(Request req, String message, int status) {
                super.requestFail(req, message, status);
                // Failure also ends the refresh state but leaves the current list untouched.
                finishRefresh();
            }
        });
    }
}
