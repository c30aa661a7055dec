/*
 * Lists the stars the user follows, paged from "star/favoritelist", with the same load-and-merge
 * rules as the main star list. A row tap, wired through the base class's setOnItemClickListener,
 * opens NetworkerTrendActivity with the star id. A row's subscribe button calls subscribe, which
 * sends "star/favorite" for that star between show() and dismiss(). On success it parses a
 * PayResponse and passes its pay arguments and the star name to NetworkerSubscribeActivity. It
 * then finishes itself, so leaving the payment screen does not return to this list.
 */
package com.galvadex.show.activity.networker.collet;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.networker.NetworkerSubscribeActivity;
import com.galvadex.show.activity.networker.trend.NetworkerTrendActivity;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.NetworkerBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.NetworkerResponse;
import com.galvadex.show.net.response.PayResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkerCollectActivity extends XActivity {

    /**
     * One list instance shared with the adapter. It is changed only in place, by clear and addAll.
     */
    private List<NetworkerBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.comm_listview_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);

        toolbar.setTitle("我关注的网红");
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);

        NetworkerCollectAdapter adapter = new NetworkerCollectAdapter(self(), data);
        setAdapter(adapter);
        // Row taps use the base class listener. The adapter itself handles only the subscribe
        // button.
        setOnItemClickListener(new IClick<NetworkerBean>() {
            @Override
            public void onClick(View view, NetworkerBean bean, int position) {
                Intent intent = new Intent();
                intent.putExtra("xx_key_id", bean.getStar_id());
                goNext(NetworkerTrendActivity.class, intent);
            }
        });
        adapter.setOnSubscribeClickListener(new IClick<NetworkerBean>() {
            @Override
            public void onClick(View view, NetworkerBean bean, int position) {
                // The nickname is carried along so the payment screen can put it in its title.
                subscribe(bean.getStar_id(), bean.getStar_nickname());
            }
        });
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", getPageNo() + "");
        Request request = new Request(self());

        // The page number is the only parameter, e.g. page 2 sends "2".
        request.request("star/favoritelist", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);

                NetworkerResponse response = new Gson().fromJson(json, new TypeToken<NetworkerResponse>() {
                }.getType());
                // The totals from each successful page are handed to setDirectionMode before the
                // data changes.
                setDirectionMode(response.getTotal_count(), response.getPage_size());
                // Page 1 replaces the rows; later pages append. For example, 10 rows on page 1
                // plus 10 on page 2 give 20 rows.
                if (getPageNo() == 1) {
                    data.clear();
                }
                data.addAll(response.getStars());
                finishRefresh();
            }

            @Override
            public void requestFail(Request req, String message, int status) {
                super.requestFail(req, message, status);

                // A failed page leaves the rows as they were and only ends the refresh state.
                finishRefresh();
            }
        });
    }

    /**
     * name is final because the success callback below reads it after this method returns.
     */
    private void subscribe(String star_id, final String name) {
        show();
        Map<String, String> params = new HashMap<>();
        params.put("star_id", star_id);
        Request request = new Request(self());
        request.request("star/favorite", params);
        // Only success is handled here. A failure goes to Callback's own requestFail.
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);

                // The progress display is dismissed before parsing and navigation.
                dismiss();
                PayResponse response = new Gson().fromJson(json, new TypeToken<PayResponse>() {
                }.getType());
                Intent intent = new Intent();
                // NetworkerSubscribeActivity reads these pay arguments back as a WechatPayBean
                // with getParcelableExtra under the same key.
                intent.putExtra("xx_key_intent", response.getPayargs());
                intent.putExtra("xx_key_name", name);
                goNext(NetworkerSubscribeActivity.class, intent);
                // Finishing right after starting the payment screen removes this list from the
                // back stack.
                finish();
            }
        });
    }
}
