/*
 * Shows one job of one activity and submits the user's application to "actor/applyforactivity".
 * initData takes both beans from the intent, initView fills the read-only fields from them, and
 * the submit click builds the request from the typed fields. If the server reports that nothing is
 * paid yet, it opens ReleasePayActivity with the payment arguments. The screen closes after any
 * successful submission.
 */
package com.galvadex.show.activity.job;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.release.ReleasePayActivity;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.AcivitiesBean;
import com.galvadex.show.bean.JobBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.PayResponse;

import java.util.HashMap;
import java.util.Map;

public class JobInfoActivity extends XActivity {

    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.feeTv)
    TextView feeTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.feeEt)
    EditText feeEt;
    @BindView(R.id.subsidyEt)
    EditText subsidyEt;
    @BindView(R.id.subsidyRemarkEt)
    EditText subsidyRemarkEt;
    @BindView(R.id.applyRemarkEt)
    EditText applyRemarkEt;

    private AcivitiesBean acivitiesBean;
    private JobBean jobBean;

    @Override
    public int create() {
        return R.layout.job_info_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("活动详情");
        toolbar.setDividerHeight(0);
    }

    @Override
    public void initData() {
        super.initData();

        // initView uses these fields, so it relies on initData having run first; a missing extra
        // leaves the bean null.
        acivitiesBean = getIntent().getParcelableExtra("xx_key_value");
        jobBean = getIntent().getParcelableExtra("xx_key_values");
    }

    @Override
    public void initView() {
        super.initView();

        // Each bean fills its own fields, so one missing bean blanks only its section.
        if (acivitiesBean != null) {
            nameTv.setText(acivitiesBean.getMerchant_activity_title());
            timeTv.setText(acivitiesBean.getMerchant_activity_start_time());
            addressTv.setText(acivitiesBean.getMerchant_activity_address());
        }

        if (jobBean != null) {
            typeTv.setText(jobBean.getJob_title());
            feeTv.setText(jobBean.getJobPrice() + "元");
            contentTv.setText(jobBean.getJob_description());
        }
    }

    @OnClick({R.id.submitBtn})
    void onSubmitClick() {
        // Without both beans, a submit click does nothing.
        if (acivitiesBean != null && jobBean != null) {
            Map<String, String> params = new HashMap<>();
            params.put("job_id", jobBean.getJob_id());

            String feeStr = feeEt.getText().toString().trim();
            if (!TextUtils.isEmpty(feeStr)) {
                try {
                    double value = Double.parseDouble(feeStr);
                    // Sent as the entered value in whole cents: "12.5" goes as "1250". Blank or
                    // unparseable input leaves apply_price out of the request.
                    params.put("apply_price", Math.round(value * 100) + "");
                } catch (Exception e) {
                    // Only a parse failure lands here; the price is left out and submission goes
                    // on.
                    e.printStackTrace();
                }
            }

            String subsidyStr = subsidyEt.getText().toString().trim();
            if (!TextUtils.isEmpty(subsidyStr)) {
                try {
                    double value = Double.parseDouble(subsidyStr);
                    // Same rule as apply_price: "3" goes as "300", and bad input leaves out
                    // apply_extra_price.
                    params.put("apply_extra_price", Math.round(value * 100) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both remarks are always sent, as empty strings when left blank.
            params.put("apply_extra_text", subsidyRemarkEt.getText().toString().trim());
            params.put("apply_content", applyRemarkEt.getText().toString().trim());

            Request request = new Request(self());
            request.request("actor/applyforactivity", params);

            request.setDelegate(new Callback(self()) {
                @Override
                public void requestSuccess(Request request, String object) {
                    super.requestSuccess(request, object);

                    // Called on the enclosing activity, not the callback object.
                    JobInfoActivity.this.dismiss();

                    PayResponse response = new Gson().fromJson(object, new TypeToken<PayResponse>() {
                    }.getType());

                    // Only a payed value of 0 opens the payment screen; any other value skips it.
                    if (response.getPayed() == 0) {
                        ToastUtil.show("请支付定金");
                        Intent intent = new Intent();
                        // The payment screen reads the server's payment arguments from this key.
                        intent.putExtra("xx_key_intent", response.getPayargs());
                        goNext(ReleasePayActivity.class, intent);
                    }
                    // Runs whether or not payment was opened. There is no failure override here,
                    // so a failed submit leaves the screen open.
                    finish();
                }
            });
        }
    }
}
