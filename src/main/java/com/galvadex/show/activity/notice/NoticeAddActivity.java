/*
 * Screen for publishing a notice. It loads the notice types, lets the user pick one from a
 * horizontal list and optionally pick red packets on a separate screen. It then submits the title,
 * content, type and packet ids. selectType is the shared state read by the type click handler, the
 * red packet button, submit and updateView. It is preset to the first type once the list loads.
 * After a successful publish, the server reply decides whether a payment screen opens or a refresh
 * event is broadcast, and the screen then closes.
 */
package com.galvadex.show.activity.notice;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.dialog.DialogManager;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.StringUtil;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.NoticeTypeBean;
import com.galvadex.show.bean.RedPacketBean;
import com.galvadex.show.event.NoticeUpdateEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.NoticeResponse;
import com.galvadex.show.net.response.PayResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NoticeAddActivity extends XActivity {
    @BindView(R.id.titleEt)
    EditText titleEt;
    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.redPackageTv)
    TextView redPackageTv;
    @BindView(R.id.tipTv)
    TextView tipTv;

    /**
     * Total returned by the red packet screen, used only for the label; stays 0 until a result
     * arrives.
     */
    private double redPacketMoney;
    /**
     * Packets chosen on the red packet screen; null until that screen returns, and only their ids
     * are sent on submit.
     */
    private List<RedPacketBean> redPacketList;

    private NoticeTypeAdapter noticeTypeAdapter;
    private List<NoticeTypeBean> noticeTypeList = new ArrayList<>();
    /**
     * Currently chosen type; null until the type list loads with at least one entry or the user
     * taps one.
     */
    private NoticeTypeBean selectType;

    @Override
    public int create() {
        return R.layout.notice_add_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("发布通告");
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        // The adapter holds noticeTypeList itself, so loadData can append to that same list and
        // only notify.
        noticeTypeAdapter = new NoticeTypeAdapter(this, noticeTypeList);
        noticeTypeAdapter.setOnItemClick(new IClick<NoticeTypeBean>() {
            @Override
            public void onClick(View view, NoticeTypeBean bean, int position) {
                // Moving the highlight, storing the bean and refreshing the tip keep three things
                // in agreement: the list, the fee later passed to the red packet screen, and the
                // tip text.
                noticeTypeAdapter.setCurrentPosition(position);
                selectType = bean;
                updateView();
            }
        });
        rlv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rlv.setAdapter(noticeTypeAdapter);
    }

    @OnClick(R.id.redPackageLl)
    void onredPackageClick() {
        // The fee comes from the chosen type, which arrives with the type list.
        if (selectType == null) {
            DialogManager.buildTip(this).setMessage("请选择类型").show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("xx_key_value", selectType.getFee());
        // Request code 10 links this launch to the matching case in onResultOk.
        goNextForResult(NoticeRedPacketActivity.class, intent, 10);
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        switch (requestCode) {
            case 10:
                // Each result replaces both the packet list and the total, so a second visit
                // overrides the first choice instead of adding to it.
                redPacketList = data.getParcelableArrayListExtra("xx_key_intent");
                redPacketMoney = data.getDoubleExtra("xx_key_value", 0);
                redPackageTv.setText("－¥" + StringUtil.parseMoney(redPacketMoney));
                break;
        }
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        String title = titleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            DialogManager.buildTip(this).setMessage("请输入标题").show();
            return;
        }

        String content = contentEt.getText().toString().trim();
        // Length is measured after trimming, so 9 characters padded with spaces still fail, and so
        // does empty content.
        if (content.length() < 10) {
            DialogManager.buildTip(this).setMessage("不可少于10个字").show();
            return;
        }

        if (selectType == null) {
            DialogManager.buildTip(this).setMessage("请选择类型").show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        // packet_ids is left out entirely when no packets were chosen. Otherwise the ids are sent
        // as one JSON array string; for example, ids a and b give ["a","b"].
        if (redPacketList != null && !redPacketList.isEmpty()) {
            String[] packet_ids = new String[redPacketList.size()];
            for (int i = 0; i < redPacketList.size(); i++) {
                packet_ids[i] = redPacketList.get(i).getRedpacket_id();
            }
            params.put("packet_ids", new Gson().toJson(packet_ids));
        }
        params.put("type_id", selectType.getType_id());

        Request request = new Request(self());
        request.request("announce/publish", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                NoticeAddActivity.this.dismiss();
                Gson gson = new Gson();
                PayResponse response = gson.fromJson(json, new TypeToken<PayResponse>() {
                }.getType());

                // A payed value of 0 sends the pay arguments and the type title to the payment
                // screen. Any other value is treated as published, and the list is told to reload
                // through a NoticeUpdateEvent.
                if (response.getPayed() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("xx_key_intent", response.getPayargs());
                    intent.putExtra("xx_key_value", selectType.getType_title());
                    goNext(NoticePayActivity.class, intent);
                } else {
                    ToastUtil.show("发布成功");
                    EventBus.getDefault().post(new NoticeUpdateEvent(0));
                }

                // The activity closes in both branches, leaving the user on the payment screen or
                // back on the previous one.
                NoticeAddActivity.this.finish();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        Request request = new Request(self());
        request.request("announce/types");
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                Gson gson = new Gson();
                NoticeResponse response = gson.fromJson(json, new TypeToken<NoticeResponse>() {
                }.getType());
                // Types are appended to the list the adapter already holds. The first one is then
                // preselected, so submit and the red packet button work without a tap.
                noticeTypeList.addAll(response.getTypes());
                noticeTypeAdapter.notifyDataSetChanged();

                if (!noticeTypeList.isEmpty()) {
                    selectType = noticeTypeList.get(0);
                    updateView();
                }
            }
        });
    }

    @Override
    public void updateView() {
        super.updateView();

        // The tip embeds the selected type's title; before any type is known, the view keeps
        // whatever text the layout gives it.
        if (selectType != null) {
            tipTv.setText("备注：发布公告" + selectType.getType_title() + "/条，可用红包抵扣，为保障商家和艺人的权益，请从本平台订单交易。");
        }
    }
}
