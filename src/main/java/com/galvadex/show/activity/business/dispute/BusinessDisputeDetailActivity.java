/*
 * Shows one dispute, fetched from "activity/disputedetail" with the apply id that
 * BusinessDisputeActivity passed in "xx_key_id". It also lets the user cancel the dispute through
 * "merchant/canceldispute". loadData copies each display getter of BusinessDisputeBean into a
 * bound view and shows both sides' support counts. After a successful cancel the screen posts a
 * DisputeUpdateEvent, which makes BusinessDisputeActivity reload from page 1, and then closes.
 */
package com.galvadex.show.activity.business.dispute;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.image.RoundImageView;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.event.DisputeUpdateEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BusinessDisputeDetailActivity extends XActivity {

    @BindView(R.id.avatarIv)
    RoundImageView avatarIv;

    @BindView(R.id.roleNameTv)
    TextView roleNameTv;

    @BindView(R.id.roleTypeTv)
    TextView roleTypeTv;

    @BindView(R.id.moneyTv)
    TextView moneyTv;

    @BindView(R.id.themeTv)
    TextView themeTv;

    @BindView(R.id.timeTv)
    TextView timeTv;

    @BindView(R.id.addressTv)
    TextView addressTv;

    @BindView(R.id.disputeContentTv)
    TextView disputeContentTv;

    @BindView(R.id.endTimeTv)
    TextView endTimeTv;

    @BindView(R.id.resultTv)
    TextView resultTv;

    @BindView(R.id.fromNameTv)
    TextView fromNameTv;

    @BindView(R.id.fromProgressBar)
    ProgressBar fromProgressBar;

    @BindView(R.id.fromCountTv)
    TextView fromCountTv;

    @BindView(R.id.toNameTv)
    TextView toNameTv;

    @BindView(R.id.toProgressBar)
    ProgressBar toProgressBar;

    @BindView(R.id.toCountTv)
    TextView toCountTv;

    @Override
    public int create() {
        return R.layout.business_dispute_detail_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("纠纷详情");
    }

    @Override
    public void loadData() {
        super.loadData();
        Map<String, String> params = new HashMap<>();
        params.put("apply_id", getIntent().getStringExtra("xx_key_id"));
        Request request = new Request(self());
        request.request("activity/disputedetail", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                BusinessDisputeResponse response = new Gson().fromJson(json, new TypeToken<BusinessDisputeResponse>() {
                }.getType());
                // If the bean is null, every view stays as the layout defines it.
                BusinessDisputeBean bean = response.getBean();
                if (bean != null) {
                    avatarIv.setImageUrl(bean.getAvatarUrl());
                    roleNameTv.setText(bean.getRoleName());
                    roleTypeTv.setText(bean.getRoleType());
                    moneyTv.setText(bean.getMoney());
                    themeTv.setText(bean.getTheme());
                    timeTv.setText(bean.getTime());
                    addressTv.setText(bean.getAddress());
                    disputeContentTv.setText(bean.getDisputeContent());
                    endTimeTv.setText(bean.getEndTime());
                    resultTv.setText(bean.getResult());
                    // The two sides are checked separately, so a missing side leaves only its own
                    // row unfilled.
                    BusinessDisputeBean.DisputeUserBean fromUser = bean.getDispute_from_user();
                    if (fromUser != null) {
                        fromNameTv.setText(fromUser.getUser_nickname());
                        // The raw count is used as the progress value and measured against the
                        // bar's max from the layout: 3 supporters give progress 3 and the text
                        // "3人支持".
                        fromProgressBar.setProgress(fromUser.getUser_support_count());
                        fromCountTv.setText(fromUser.getUser_support_count() + "人支持");
                    }
                    BusinessDisputeBean.DisputeUserBean toUser = bean.getDispute_to_user();
                    if (toUser != null) {
                        toNameTv.setText(toUser.getUser_nickname());
                        toProgressBar.setProgress(toUser.getUser_support_count());
                        toCountTv.setText(toUser.getUser_support_count() + "人支持");
                    }
                }
            }
        });
    }

    /**
     * Sends the cancel request for the same apply id this screen loaded.
     */
    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        Map<String, String> params = new HashMap<>();
        params.put("apply_id", getIntent().getStringExtra("xx_key_id"));
        Request request = new Request(self());
        request.request("merchant/canceldispute", params);
        // Only success is overridden; on failure the base Callback handles it and the screen stays
        // open.
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                ToastUtil.show("取消成功");
                // Posted before finish, so BusinessDisputeActivity, which is still registered on
                // the bus, resets its paging and reloads.
                EventBus.getDefault().post(new DisputeUpdateEvent());
                finish();
            }
        });
    }
}
