/*
 * Shows a paged list of fan records. loadData sends the page number to "star/attentionlist",
 * parses the reply with Gson into NetworkerFansResponse and appends its items to data, the same
 * list object handed to NetworkerFansAdapter in initList. A reply for page 1 clears data first, so
 * a refresh replaces the rows while later pages extend them. finishRefresh runs after both success
 * and failure.
 */
package com.galvadex.show.activity.networker.fans;

import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkerFansActivity extends XActivity {

    /**
     * Owned here and read by the adapter by reference, so rows change only by mutating this list,
     * never by assigning a new one.
     */
    private List<NetworkerFansBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.comm_listview_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("我的粉丝");
    }
    
    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        setAdapter(new NetworkerFansAdapter(this, data));
    }

    @Override
    public void loadData() {
        super.loadData();
        final Map<String, String> params = new HashMap<>();
        params.put("page", getPageNo() + "");
        Request request = new Request(self());
        request.request("star/attentionlist", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                NetworkerFansResponse response = new Gson().fromJson(json, new TypeToken<NetworkerFansResponse>(){}.getType());
                // The reply's total count and page size go to setDirectionMode before the rows are
                // merged.
                setDirectionMode(response.getTotal_count(), response.getPage_size());
                if(getPageNo() == 1) {
                    data.clear();
                }
                data.addAll(response.getList());
                finishRefresh();
            }

            @Override
            public void requestFail(Request req, String message, int status) {
                super.requestFail(req, message, status);
                finishRefresh();
            }
        });
    }

}
