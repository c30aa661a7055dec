/*
 * Collects an event to publish: its title, area, address, start and end times, and a list of jobs;
 * it then posts them to activity/publish. Inputs build up in the shared params map. The date
 * pickers and the area result write their keys as soon as the user picks. Title, address and the
 * jobs JSON are written during onSubmitClick's checks. Area and job entries come back from child
 * screens through goNextForResult, with request codes 10 and 11 handled in onResultOk. On success,
 * an unpaid response opens the pay screen with the returned payment arguments, and this screen
 * then finishes.
 */
package com.galvadex.show.activity.release;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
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
import com.lib.core.util.TimeUtil;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.area.AreaSelectActivity;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.AreaBean;
import com.galvadex.show.bean.JobBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.PayResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseActivity extends XActivity {
    @BindView(R.id.tipTv) TextView tipTv;
    @BindView(R.id.nameEt) EditText nameEt;
    @BindView(R.id.areaEt) EditText areaEt;
    @BindView(R.id.addressEt) EditText addressEt;
    @BindView(R.id.startTimeEt) EditText startTimeEt;
    @BindView(R.id.endTimeEt) EditText endTimeEt;
    /**
     * The request body is built up across callbacks. Keys stay between submit attempts, so a
     * submit that stops on a check keeps the keys written before it.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Shared with ReleaseJobAdapter. Jobs returned under code 11 are added here, and the list is
     * turned into JSON at submit.
     */
    private List<JobBean> jobList = new ArrayList<>();

    @Override public int create() {
        return R.layout.release_activity;
    }

    @Override public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("商家发布");
    }

    @Override public void initView() {
        super.initView();
        ImageSpan imgSpan = new ImageSpan(this, R.mipmap.tip_mark_ic);
        // The text says a business must first pay a deposit of 20% of the event total before
        // publishing. The two leading tabs make room for the icon.
        SpannableString spanString = new SpannableString("\t\t商家发布活动需要先支付定金，定金金额是活动总额的20%，未特别标注的交易价格均默认为非含票税价格。");
        // The span covers only index 0, so the icon replaces the first tab and the second tab
        // stays as a gap before the text.
        spanString.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTv.setText(spanString);
    }

    @Override public void initList(AbsListView listView) {
        super.initList(listView);
        setAdapter(new ReleaseJobAdapter(this, jobList));
    }

    // No empty view on this screen
    @Override public void setEmptyView(View view) {}

    @OnClick(R.id.areaEt) void onAreaClick() {
        // Code 10 matches the area branch in onResultOk.
        goNextForResult(AreaSelectActivity.class, null, 10);
    }

    @OnClick(R.id.startTimeEt) void onStartTimeClick() {
        DialogManager.buildDateTime(this).setPositiveListener(new IClick<String>() {
            @Override public void onClick(View view, String data, int position) {
                startTimeEt.setText(data);
                // The parsed value is divided by 1000 and stored as a string; for example,
                // 1700000000000 becomes "1700000000".
                params.put("start_time", "" + TimeUtil.toYYYYMMddHHmm(data) / 1000l);
            }
        }).show();
    }

    @OnClick(R.id.endTimeEt) void onEndTimeClick() {
        DialogManager.buildDateTime(this).setPositiveListener(new IClick<String>() {
            @Override public void onClick(View view, String data, int position) {
                endTimeEt.setText(data);
                params.put("end_time", "" + TimeUtil.toYYYYMMddHHmm(data) / 1000l);
            }
        }).show();
    }

    @Override public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        switch (requestCode) {
            case 10:
                AreaBean areaBean = data.getParcelableExtra("xx_key_intent");
                // The field shows "parent-district", for example "A-B". The parent id goes under
                // province_id and the district's own id under city_id.
                areaEt.setText(areaBean.getDistrict_parent_name() + "-" + areaBean.getDistrict_name());
                params.put("province_id", areaBean.getDistrict_parent_id());
                params.put("city_id", areaBean.getDistrict_id());
                break;
            case 11:
                JobBean jobBean = data.getParcelableExtra("xx_key_intent");
                // Adds each returned job to the end of the list, so adding the same job twice
                // lists it twice.
                jobList.add(jobBean);
                // The list changed in place, so the adapter must be told to redraw.
                notifyDataSetChanged();
                break;
        }
    }

    @OnClick(R.id.addBtn) void onAddClick() {
        goNextForResult(ReleaseAddJobActivity.class, null, 11);
    }

    /**
     * Checks run in form order, and the first empty field shows a tip and stops the submit. Area
     * and times are checked only by their visible text, because their params were stored when they
     * were picked.
     */
    @OnClick(R.id.submitBtn) void onSubmitClick() {
        String title = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            DialogManager.buildTip(this).setMessage("请填写活动名称").show();
            return;
        }
        params.put("title", title);
        String area = areaEt.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            DialogManager.buildTip(this).setMessage("请选择活动地区").show();
            return;
        }
        String address = addressEt.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            DialogManager.buildTip(this).setMessage("请填写活动的详细地址").show();
            return;
        }
        params.put("address", address);
        String startTime = startTimeEt.getText().toString().trim();
        if (TextUtils.isEmpty(startTime)) {
            DialogManager.buildTip(this).setMessage("请选择活动的开始时间").show();
            return;
        }
        String endTime = endTimeEt.getText().toString().trim();
        if (TextUtils.isEmpty(endTime)) {
            DialogManager.buildTip(this).setMessage("请选择活动的结束时间").show();
            return;
        }
        // At least one job is required before publishing.
        if (jobList.isEmpty()) {
            DialogManager.buildTip(this).setMessage("请添加需要的人员").show();
            return;
        }
        // The jobs go as a single JSON array string under one key.
        params.put("jobs", new Gson().toJson(jobList));
        release();
    }

    private void release() {
        // The progress shown here is dismissed in the success callback.
        show();
        Request request = new Request(this);
        request.request("activity/publish", params);
        request.setDelegate(new Callback(this) {
            @Override public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                dismiss();
                PayResponse response = new Gson().fromJson(json, new TypeToken<PayResponse>() {}.getType());
                // A payed value of 0 sends the user on to pay the deposit; any other value just
                // closes the form.
                if (response.getPayed() == 0) {
                    ToastUtil.show("发布成功，请支付定金");
                    Intent intent = new Intent();
                    intent.putExtra("xx_key_intent", response.getPayargs());
                    goNext(ReleasePayActivity.class, intent);
                }
                // Runs in both branches, so the form closes after every successful publish.
                finish();
            }
        });
    }
}
