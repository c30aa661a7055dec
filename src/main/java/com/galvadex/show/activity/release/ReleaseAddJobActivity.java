/*
 * Builds one JobBean for the release form. loadData fetches skill groups from skill/skills and
 * collects their child skills into labelList. onTypeClick offers those titles in a list dialog and
 * copies the chosen skill's id and title into jobBean. onSubmitClick checks the four fields, fills
 * in the rest of jobBean and returns it as an OK result under xx_key_intent. The picker reads
 * labelList when it is opened, so opening it before the request succeeds shows an empty list.
 */
package com.galvadex.show.activity.release;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.dialog.DialogManager;
import com.lib.core.interfaces.IClick;
import com.lib.core.widget.MoneyEditText;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.label.LabelResponse;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.JobBean;
import com.galvadex.show.bean.LabelBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.ArrayList;
import java.util.List;

public class ReleaseAddJobActivity extends XActivity {
    @BindView(R.id.typeEt) EditText typeEt;
    @BindView(R.id.countEt) EditText countEt;
    @BindView(R.id.moneyEt) MoneyEditText moneyEt;
    @BindView(R.id.contentEt) EditText contentEt;
    private List<LabelBean> labelList = new ArrayList<>();
    /**
     * One instance is filled by both the picker and submit. Values set before a failed check stay
     * on it.
     */
    private JobBean jobBean = new JobBean();

    @Override public int create() {
        return R.layout.release_add_job_activity;
    }

    @Override public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("添加艺人");
        toolbar.setDividerHeight(0);
    }

    @Override public void loadData() {
        super.loadData();
        Request request = new Request(this);
        request.request("skill/skills");
        request.setDelegate(new Callback(this) {
            @Override public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                LabelResponse response = new Gson().fromJson(json, new TypeToken<LabelResponse>() {}.getType());
                List<LabelBean> labels = response.getList();
                // Only child skills are kept, not the group entries. addAll adds to the end, so
                // each successful load also adds to what is already there.
                for (LabelBean bean : labels) {
                    labelList.addAll(bean.getSkill_childs());
                }
            }
        });
    }

    @OnClick(R.id.typeEt) void onTypeClick() {
        // Cell indexes match labelList indexes, so the dialog position maps straight back to a
        // label.
        String[] cells = new String[labelList.size()];
        for (int i = 0; i < labelList.size(); i++) {
            cells[i] = labelList.get(i).getSkill_title();
        }
        DialogManager.buildList(this).setCells(cells).setOnItemListener(new IClick<String>() {
            @Override public void onClick(View view, String data, int position) {
                // The tapped position picks the label at the same index.
                LabelBean labelBean = labelList.get(position);
                jobBean.setSkill_id(labelBean.getSkill_id());
                jobBean.setJob_title(labelBean.getSkill_title());
                typeEt.setText(labelBean.getSkill_title());
            }
        }).show();
    }

    @OnClick(R.id.submitBtn) void onSubmitClick() {
        String type = typeEt.getText().toString().trim();
        // The type text comes from the picker, so a non-empty text means a skill id was set.
        if (TextUtils.isEmpty(type)) {
            DialogManager.buildTip(this).setMessage("请选择艺人类型").show();
            return;
        }
        String count = countEt.getText().toString().trim();
        if (TextUtils.isEmpty(count)) {
            DialogManager.buildTip(this).setMessage("请填写所需人数").show();
            return;
        }
        // The count is stored as the raw trimmed string, with no numeric check.
        jobBean.setJob_num(count);
        String money = moneyEt.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            DialogManager.buildTip(this).setMessage("请填写艺人价格").show();
            return;
        }
        // The price is stored as the raw trimmed string.
        jobBean.setJob_price(money);
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            DialogManager.buildTip(this).setMessage("请填写补充说明").show();
            return;
        }
        jobBean.setJob_description(content);

        Intent intent = new Intent();
        intent.putExtra("xx_key_intent", jobBean);
        // ReleaseActivity handles this under request code 11 and adds the job to its list.
        setResult(RESULT_OK, intent);
        finish();
    }
}
