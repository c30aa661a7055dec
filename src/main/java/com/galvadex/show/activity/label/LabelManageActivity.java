/*
 * Lets the user view, delete and add their own skill labels. loadData fetches the user's labels
 * into data, which the adapter shows, and the system's top-level skills into labelList, which are
 * the choices for adding. The toolbar menu enters delete mode, where deletions only remove rows
 * locally. Pressing the submit button, captioned "保存" in that mode, then sends the remaining skill
 * ids to the server. Adding sends a chosen title to the server, posts a UserUpdateEvent and
 * reloads the user's labels. The isDelete flag and the button caption together carry the screen's
 * mode.
 */
package com.galvadex.show.activity.label;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.dialog.DialogManager;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.LabelBean;
import com.galvadex.show.event.UserUpdateEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.view.AccentButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 标签管理
 */
public class LabelManageActivity extends XActivity {

    @BindView(R.id.submitBtn)
    AccentButton submitBtn;

    /**
     * True while in delete mode; updateView mirrors it into the button caption and the adapter.
     */
    private boolean isDelete = false;
    private LabelManageAdapter adapter;
    private List<LabelBean> data = new ArrayList<>();
    /**
     * Choices offered when adding, filled by loadSkills with only those skills whose parent id is
     * "1".
     */
    private List<LabelBean> labelList = new ArrayList<>();
    @Override
    public int create() {
        return R.layout.label_manage_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("标签管理");
        toolbar.addMenu(R.mipmap.menu_delete_ic);
        toolbar.setOnMenuClickListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                // Entering delete mode changes the submit caption to "保存", which routes the next
                // submit click to saving.
                isDelete = true;
                updateView();
            }
        });
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        adapter = new LabelManageAdapter(this, data);
        setAdapter(adapter);
        adapter.setOnDeleteClick(new IClick<LabelBean>() {
            @Override
            public void onClick(View view, LabelBean data, final int position) {
                DialogManager.buildMessage(self())
                        .setMessage("确定要删除该标签么？")
                        .setPositiveListener(new IClick<String>() {
                            @Override
                            public void onClick(View view, String data, int position1) {
                                // Removes the row at the position captured when its delete control
                                // was tapped. The server copy is unchanged until saveLabel runs.
                                LabelManageActivity.this.data.remove(position);
                                // Called after the list changes, as the load callbacks also do.
                                LabelManageActivity.this.finishRefresh();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void updateView() {
        super.updateView();
        if(isDelete){
            submitBtn.setText("保存");
        }else {
            submitBtn.setText("添加标签");
        }
        adapter.setDelete(isDelete);
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick(AccentButton view){
        String title = view.getText().toString();
        // The caption set in updateView decides which branch runs, so the strings here and in
        // updateView must stay identical.
        switch (title){
            case "添加标签":
                // The limit is checked against the local list. With 5 labels already present, the
                // tip shows and no choice dialog opens.
                if(data.size() >= 5){
                    DialogManager.buildTip(self())
                            .setMessage("最多只能添加5个标签")
                            .show();
                    return;
                }
                isDelete = false;
                updateView();
                // Items are built in labelList order, so the dialog's position indexes labelList
                // directly below.
                String[] items = new String[labelList.size()];
                for (int i = 0; i < labelList.size(); i++) {
                    items[i] = labelList.get(i).getSkill_title();
                }
                DialogManager.buildList(this)
                        .setCells(items)
                        .setOnItemListener(new IClick<String>() {
                            @Override
                            public void onClick(View view, String data, int position) {
                                LabelBean labelBean = labelList.get(position);
                                // The chosen skill is sent by its title, not its id, to the
                                // custom-skill endpoint.
                                addLabel(labelBean.getSkill_title());
                            }
                        })
                        .show();
                break;
            case "保存":
                if(isDelete){
                    saveLabel();
                }
                // After saving, the screen returns to normal mode, so the caption reads "添加标签"
                // again.
                isDelete = false;
                updateView();
                break;
        }

    }

    @Override
    public void loadData() {
        super.loadData();
        // Both requests are issued back to back and neither waits for the other.
        loadActorLabels();
        loadSkills();
    }

    /**
     * 加载模版已有的技能标签
     */
    private void loadActorLabels() {
        Request request = new Request(self());
        request.request("actor/skills");
        request.setDelegate(new Callback(self()){
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);
                LabelResponse response = new Gson().fromJson(data, new TypeToken<LabelResponse>(){}.getType());
                // Clearing and refilling, rather than replacing the list, keeps the adapter's list
                // object and stops a reload from duplicating rows.
                LabelManageActivity.this.data.clear();
                LabelManageActivity.this.data.addAll(response.getList());
                finishRefresh();
            }

            @Override
            public void requestFail(Request request, String msg, int code) {
                super.requestFail(request, msg, code);
                finishRefresh();
            }
        });
    }

    /**
     * 添加自定义技能标签
     */
    private void addLabel(String title) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("skill", title);
        Request request = new Request(self());
        request.request("actor/addcustomskill",parmas);
        request.setDelegate(new Callback(self()){
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);
                ToastUtil.show("添加成功");
                EventBus.getDefault().post(new UserUpdateEvent(0));
                // The new label is reloaded from the server instead of being appended locally.
                loadActorLabels();
            }
        });
    }

    private void saveLabel() {
        // Builds a comma-separated id list. For ids 3 and 7 the loop gives "3,7,", and the
        // trailing comma is then cut to give "3,7". An empty list leaves "" and sends it as is.
        String skill_ids = "";
        for (LabelBean bean : data){
            skill_ids +=  bean.getSkill_id() + ",";
        }
        if(skill_ids.endsWith(",")) skill_ids = skill_ids.substring(0, skill_ids.length() -1);

        Map<String, String> parmas = new HashMap<>();
        parmas.put("skill_ids", skill_ids);
        Request request = new Request(self());
        request.request("actor/saveskills",parmas);
        request.setDelegate(new Callback(self()){
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);
                ToastUtil.show("保存成功");
                EventBus.getDefault().post(new UserUpdateEvent(0));
            }
        });
    }

    /**
     * 加载系统的技能标签
     */
    private void loadSkills() {
        Request request = new Request(self());
        request.request("skill/skills");
        request.setDelegate(new Callback(self()){
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);
                LabelResponse response = new Gson().fromJson(data, new TypeToken<LabelResponse>(){}.getType());
                List<LabelBean> list = response.getList();
                labelList.clear();
                for (LabelBean bean : list){
                    // Skills whose parent id is not "1" are left out of the choices.
                    if(TextUtils.equals(bean.getSkill_parent_id() ,"1")){
                        labelList.add(bean);
                    }
                }
            }
        });
    }
}
