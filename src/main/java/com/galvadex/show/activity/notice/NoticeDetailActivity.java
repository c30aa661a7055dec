/*
 * Shows one notice in full. loadData sends the id from the launching intent's xx_key_id extra to
 * the detail endpoint. It then fills six views from the announce bean in the reply. These are the
 * same fields a list row shows, plus the full content in detailTv.
 */
package com.galvadex.show.activity.notice;

import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.widget.image.RoundImageView;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.NoticeBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.NoticeResponse;

import java.util.HashMap;
import java.util.Map;

public class NoticeDetailActivity extends XActivity {
    @BindView(R.id.avatarIv)
    RoundImageView avatarIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.detailTv)
    TextView detailTv;

    @Override
    public int create() {
        return R.layout.notice_detail_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("通告详情");
    }

    @Override
    public void loadData() {
        super.loadData();

        Map<String, String> params = new HashMap<>();
        // The id is put there by the list screen's item click; if the extra is absent,
        // getStringExtra returns null and the map holds null for announce_id.
        params.put("announce_id", getIntent().getStringExtra("xx_key_id"));

        Request request = new Request(self());
        request.request("announce/detail", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);

                Gson gson = new Gson();
                NoticeResponse response = gson.fromJson(json, new TypeToken<NoticeResponse>() {
                }.getType());

                NoticeBean bean = response.getAnnounce();
                // When the reply has no announce, the views keep their layout defaults and nothing
                // is reported to the user.
                if (bean != null) {
                    avatarIv.setImageUrl(bean.getAvatarUrl());
                    nameTv.setText(bean.getName());
                    moneyTv.setText(bean.getMoney());
                    contentTv.setText(bean.getTitle());
                    timeTv.setText(bean.getTime());
                    detailTv.setText(bean.getContent());
                }
            }
        });
    }
}
