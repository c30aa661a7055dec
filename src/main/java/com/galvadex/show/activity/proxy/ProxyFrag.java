/*
 * Lists ProxyBean entries for one parent district. initData reads the district id from the
 * arguments. loadData sends that id to one of two endpoints, chosen by getDoor(), and the callback
 * refills the shared data list and ends the refresh. initList gives the adapter that same list, so
 * refilling it in place is how new rows reach the screen. Taps open an AreaDialog only when
 * getDoor() is 0, the same case that loads proxyarea.
 */
package com.galvadex.show.activity.proxy;

import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.galvadex.show.R;
import com.galvadex.show.app.XFragment;
import com.galvadex.show.bean.ProxyBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.ProxyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProxyFrag extends XFragment {
    private String parentId;
    /**
     * Shared with the adapter. Change it in place and never reassign it, or the adapter keeps
     * showing the old list.
     */
    private List<ProxyBean> data = new ArrayList<>();

    @Override public int create() {
        return R.layout.proxy_frag;
    }

    @Override public void initData() {
        super.initData();
        parentId = getArguments().getString("xx_key_id");
    }

    @Override public void initList(AbsListView listView) {
        super.initList(listView);
        setAdapter(new ProxyAdapter(self(), data));
        setOnItemClickListener(new IClick<ProxyBean>() {
            @Override public void onClick(View view, ProxyBean bean, int position) {
                // Only the door-0 list opens the detail dialog; taps in the other list do nothing.
                if (getDoor() == 0) {
                    AreaDialog dialog = new AreaDialog();
                    dialog.setData(bean);
                    dialog.show(getChildFragmentManager(), "dialog");
                }
            }
        });
    }

    @Override public void loadData() {
        super.loadData();
        Map<String, String> params = new HashMap<>();
        // The district id from the arguments is sent under the key province_id.
        params.put("province_id", parentId);
        Request request = new Request(self());
        request.request(getDoor() == 0 ? "districtmanager/proxyarea" : "districtmanager/unproxyarea", params);
        request.setDelegate(new Callback(self()) {
            @Override public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                ProxyResponse response = new Gson().fromJson(json, new TypeToken<ProxyResponse>() {}.getType());
                // Clearing first makes a reload replace the old rows instead of adding to them.
                data.clear();
                data.addAll(response.getManagers());
                finishRefresh();
            }

            @Override public void requestFail(Request req, String message, int error) {
                super.requestFail(req, message, error);
                // The refresh is ended on failure too, and the old rows stay as they were.
                finishRefresh();
            }
        });
    }
}
