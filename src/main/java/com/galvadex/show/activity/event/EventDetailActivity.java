/*
 * Loads and shows the detail of one event application. loadData sends the apply id from the
 * "xx_key_id" extra to "actor/myactivitydetail". On success it parses an EventResponse and copies
 * the fields of its activity bean into the bound views. If the bean is null, nothing is updated.
 * The status icon depends only on apply_pass_status_code, unlike the list adapter, which also
 * checks the status field. Only the success callback is overridden here.
 */
package com.galvadex.show.activity.event;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.widget.image.RoundImageView;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.EventBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.EventResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动详情界面
 */

public class EventDetailActivity extends XActivity {

    @BindView(R.id.avatarIv)
    RoundImageView avatarIv;
    @BindView(R.id.roleNameTv)
    TextView roleNameTv;
    @BindView(R.id.companyTv)
    TextView companyTv;
    @BindView(R.id.feeTv)
    TextView feeTv;
    @BindView(R.id.feeContentTv)
    TextView feeContentTv;
    @BindView(R.id.statusIv)
    ImageView statusIv;
    @BindView(R.id.themeTv)
    TextView themeTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.mobileTv)
    TextView mobileTv;

    @Override
    public int create() {
        return R.layout.event_detail_activity;
    }

    @Override
    public void initToolbar(ToolbarUI ui) {
        super.initToolbar(ui);
        ui.setTitle("活动详情");
    }

    @Override
    public void loadData() {
        super.loadData();

        Map<String, String> params = new HashMap<>();
        // getStringExtra gives null when the extra is absent, and the HashMap accepts that null
        // value.
        params.put("apply_id", getIntent().getStringExtra("xx_key_id"));
        Request request = new Request(self());
        request.request("actor/myactivitydetail", params);
        request.setDelegate(new Callback(self()) {

            @Override
            public void requestSuccess(Request request, String res) {
                super.requestSuccess(request, res);
                EventResponse response = new Gson().fromJson(res, new TypeToken<EventResponse>() {
                }.getType());
                EventBean bean = response.getActivity();
                // A reply without an activity leaves every view as inflated.
                if (bean != null) {
                    avatarIv.setImageUrl(bean.getMerchant_avatar());
                    roleNameTv.setText(bean.getMerchant_activity_job_title());
                    companyTv.setText(bean.getMerchant_nickname());
                    // Unlike the list row, there is no "费用：" prefix. For example, a fee of 300
                    // shows as "300元/场".
                    feeTv.setText(bean.getFee() + "元/场");
                    feeContentTv.setText(bean.getMerchant_activity_job_description());
                    // Codes 1, 3 and 2 pick the doing, complete and uncomplete icons. With no else
                    // branch, any other code leaves statusIv as the layout set it.
                    if (bean.getApply_pass_status_code() == 1)
                        statusIv.setImageResource(R.mipmap.event_status_doing);
                    else if (bean.getApply_pass_status_code() == 3)
                        statusIv.setImageResource(R.mipmap.event_status_complete);
                    else if (bean.getApply_pass_status_code() == 2)
                        statusIv.setImageResource(R.mipmap.event_status_uncomplete);
                    themeTv.setText(bean.getMerchant_activity_title());
                    timeTv.setText(bean.getTime());
                    addressTv.setText(bean.getAddress());
                    // For example, a phone value p is shown as "手机：" followed by p.
                    mobileTv.setText("手机：" + bean.getMerchant_phone());
                }
            }
        });
    }
}
