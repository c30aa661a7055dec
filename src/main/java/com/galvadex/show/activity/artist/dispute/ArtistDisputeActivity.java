/*
 * Shows the actor's list of disputes. initList attaches an adapter and an item click handler, and
 * loadData fetches one page from actor/mydisputelist, parses it into ArtistDisputeResponse and
 * merges it into data. The data list given to the adapter is cleared and appended in place, so the
 * adapter and the request callback share one list instance. Tapping a row opens
 * ArtistDisputeDetailActivity with that row's apply_id under the key xx_key_id, which the detail
 * screen reads back.
 */
package com.galvadex.show.activity.artist.dispute;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的纠纷 [演员]
 */
public class ArtistDisputeActivity extends XActivity {

    /**
     * This is the list instance handed to the adapter in initList. Keep the field pointing at this
     * same object, because loadData refills it in place rather than reassigning it.
     */
    private List<ArtistDisputeBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.comm_listview_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbarUI) {
        super.initToolbar(toolbarUI);
        toolbarUI.setTitle("我的纠纷");
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);

        setAdapter(new ArtistDisputeAdapter(self(), data));
        setOnItemClickListener(new IClick<ArtistDisputeBean>() {
            @Override
            public void onClick(View view, ArtistDisputeBean bean, int position) {
                Intent intent = new Intent();
                // This key must match the one the detail screen reads, or that screen gets a null
                // apply_id.
                intent.putExtra("xx_key_id", bean.getApply_id());
                goNext(ArtistDisputeDetailActivity.class, intent);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();

        Map<String, String> map = new HashMap<>();
        // The page number is sent as a decimal string, so page 3 becomes "3".
        map.put("page", "" + getPageNo());

        Request request = new Request(self());
        request.request("actor/mydisputelist", map);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String result) {
                super.requestSuccess(request, result);

                ArtistDisputeResponse response = new Gson().fromJson(
                        result, new TypeToken<ArtistDisputeResponse>() {
                        }.getType());
                setDirectionMode(response.getTotal_count(), response.getPage_size());
                // Page 1 replaces the list and later pages append to it. For example, a reload
                // after reaching page 3 starts again from an empty list.
                if (getPageNo() == 1) data.clear();
                data.addAll(response.getList());


                finishRefresh();
            }

            @Override
            public void requestFail(Request request, String error, int code) {
                super.requestFail(request, error, code);

                // The failure path calls finishRefresh just as the success path does, so each
                // request ends with it.
                finishRefresh();
            }
        });
    }
}
