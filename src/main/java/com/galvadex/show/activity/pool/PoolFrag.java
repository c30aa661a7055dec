/*
 * Lists pool entries page by page and opens PoolDetailActivity for a tapped entry. The adapter is
 * built on this fragment's own data list. Each successful page response either replaces that list
 * (page 1) or appends to it (later pages), then finishRefresh is called. The page number, paging
 * mode and refresh handling come from XFragment.
 */
package com.galvadex.show.activity.pool;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XFragment;
import com.galvadex.show.bean.PoolBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.PoolResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企鹅池列表
 */
public class PoolFrag extends XFragment {

    /**
     * Shared with PoolAdapter, which reads this list directly. It must only be changed in place,
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<PoolBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.pool_frag;
    }

    @Override
    public void initToolbar(ToolbarUI ui) {
        super.initToolbar(ui);
        ui.setTitle("企鹅池");
        ui.setNavigationVisible(false);
        ui.setDividerHeight(0);
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        final PoolAdapter adapter = new PoolAdapter(self(), data);
        setAdapter(adapter);
        setOnItemClickListener(new IClick<PoolBean>() {
            @Override
            public void onClick(View v, PoolBean bean, int position) {
                Intent intent = new Intent();
                // Only the pool id is passed; PoolDetailActivity fetches the rest itself using the
                // same extra key.
                intent.putExtra("xx_key_id", bean.getPool_id());
                goNext(PoolDetailActivity.class, intent);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        Request request = new Request(self());
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a decimal string, for example "3" for the third page.
        params.put("page", "" + getPageNo());
        request.request("penguinpool/list", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String data) {
                super.requestSuccess(req, data);
                Gson gson = new Gson();
                PoolResponse response = gson.fromJson(data, new TypeToken<PoolResponse>() {
                }.getType());
                // Total count and page size from the response are passed on so XFragment can set
                // its paging mode.
                setDirectionMode(response.getTotal_count(), response.getPage_size());

                // Page 1 is a fresh load, so the old rows are dropped first. Later pages are
                // appended after the existing rows; with a page size of 10, for example, page 2
                // adds rows 11 to 20.
                if (getPageNo() == 1) PoolFrag.this.data.clear();
                PoolFrag.this.data.addAll(response.getPools());
                finishRefresh();
            }

            @Override
            public void requestFail(Request req, String message, int errCode) {
                super.requestFail(req, message, errCode);
                // The refresh is ended on failure too, and the list stays as it was.
                finishRefresh();
            }
        });
    }
}
