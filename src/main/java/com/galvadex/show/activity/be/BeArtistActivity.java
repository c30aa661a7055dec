/*
 * Collects the form that registers the user as an artist, and submits it. Selectors set each
 * answer on its EditItem and record it in the params map, and text fields hand the map and a key
 * to BeInputClick. Labels are loaded from skill/skills, and the user may pick at most five.
 * Submitting checks nickname and phone, adds the chosen skill IDs, then runs a request chain: an
 * optional avatar upload, user/registActor with params, then user/switchrole to role 1. The last
 * step stores the new session, posts UserUpdateEvent and closes the screen.
 */
package com.galvadex.show.activity.be;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.dialog.DialogManager;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.FileUtil;
import com.lib.core.util.TimeUtil;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.FlowLayout;
import com.lib.core.widget.image.RoundImageView;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.area.AreaSelectActivity;
import com.galvadex.show.activity.label.LabelAdapter;
import com.galvadex.show.activity.label.LabelResponse;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.bean.AreaBean;
import com.galvadex.show.bean.LabelBean;
import com.galvadex.show.event.UserUpdateEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.UserResponse;
import com.galvadex.show.view.EditItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BeArtistActivity extends XActivity {

    @BindView(R.id.avatarIv)
    RoundImageView avatarIv;
    @BindView(R.id.nicknameItem)
    EditItem nicknameItem;
    @BindView(R.id.cityItem)
    EditItem cityItem;
    @BindView(R.id.birthdayItem)
    EditItem birthdayItem;
    @BindView(R.id.sexItem)
    EditItem sexItem;
    @BindView(R.id.phoneItem)
    EditItem phoneItem;
    @BindView(R.id.qqItem)
    EditItem qqItem;
    @BindView(R.id.heightItem)
    EditItem heightItem;
    @BindView(R.id.weightItem)
    EditItem weightItem;
    @BindView(R.id.professionItem)
    EditItem professionItem;
    @BindView(R.id.specialItem)
    EditItem specialItem;
    @BindView(R.id.interestItem)
    EditItem interestItem;
    @BindView(R.id.introduceItem)
    EditItem introduceItem;
    @BindView(R.id.labelFl)
    FlowLayout labelFl;

    /**
     * Form fields sent to user/registActor. They are filled by the selectors, BeInputClick and
     * onResultOk, with skills and avatar added at submit time.
     */
    private Map<String, String> params = new HashMap<>();
    private List<LabelBean> labelList = new ArrayList<>();

    /**
     * Fixed path under the app's files directory. The camera writes to it and upload reads from
     * it, and every new photo uses this same path.
     */
    private File avatarFile;
    /**
     * Set only when the camera returns OK; it decides whether submit uploads the avatar first.
     */
    private boolean isPhotoSuccess;

    private AreaBean areaBean;
    private LabelAdapter labelAdapter;

    @Override
    public int create() {
        return R.layout.be_artist_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("成为艺人");
    }

    @Override
    public void initData() {
        super.initData();
        avatarFile = new File(getFilesDir(), "avatarPic.jpg");
    }

    @Override
    public void initView() {
        super.initView();
        // 默认头像
        avatarIv.setImageUrl("", R.mipmap.default_girl_ic);
        // The avatar is always shown from one file path, so in-memory caching is turned off for
        // this view.
        avatarIv.getOptions().setCacheInMemoryDisabled(true);
        // 地区
        cityItem.setOnSelectListener(new IClick<String>() {
            @Override
            public void onClick(View v, String data, int position) {
                // Request code 10 is matched in onResultOk to read the chosen area.
                goNextForResult(AreaSelectActivity.class, null, 10);
            }
        });
        // 日期
        birthdayItem.setOnSelectListener(new IClick<String>() {
            @Override
            public void onClick(View v, String data, int position) {
                DialogManager.buildDate(self())
                        .setCurrentDate(1990, 1, 1)
                        .setPositiveListener(new IClick<String>() {
                            @Override
                            public void onClick(View v, String date, int position) {
                                birthdayItem.setValue(date);
                                params.put("birthday", TimeUtil.toYYYYMMdd(date) / 1000 + "");
                            }
                        }).show();
            }
        });
        // 性别
        sexItem.setOnSelectListener(new IClick<String>() {
            @Override
            public void onClick(View v, String data, int position) {
                DialogManager.buildList(self())
                        .setCells(new String[]{"男", "女"})
                        .setOnItemListener(new IClick<String>() {
                            @Override
                            public void onClick(View v, String data, int position) {
                                sexItem.setValue(data);
                                // The first cell (男) maps to "1" and the second (女) maps to "0".
                                params.put("gender", position == 0 ? "1" : "0");
                            }
                        }).show();
            }
        });
        // 昵称
        nicknameItem.setOnSelectListener(new BeInputClick(this, nicknameItem, "请输入您的昵称", params, "nickname"));
        // 手机号
        phoneItem.setOnSelectListener(new BeInputClick(this, phoneItem, "请输入您的手机号", params, "phone"));
        // qq
        qqItem.setOnSelectListener(new BeInputClick(this, qqItem, "请输入您的QQ号", params, "qq"));
        // 身高
        heightItem.setOnSelectListener(new BeInputClick(this, heightItem, "请输入您的身高", params, "body_height"));
        // 体重
        weightItem.setOnSelectListener(new BeInputClick(this, weightItem, "请输入您的体重", params, "body_weight"));
        // 职业
        professionItem.setOnSelectListener(new BeInputClick(this, professionItem, "请输入您的职业", params, "profession"));
        // 特长
        specialItem.setOnSelectListener(new BeInputClick(this, specialItem, "请输入您的特长", params, "specialty"));
        // 兴趣爱好
        interestItem.setOnSelectListener(new BeInputClick(this, interestItem, "兴趣爱好", params, "interest"));
        // 个人介绍
        introduceItem.setOnSelectListener(new BeInputClick(this, introduceItem, "个人介绍", params, "introduce"));
    }

    @Override
    public void initList(AbsListView absList) {
        super.initList(absList);
        labelAdapter = new LabelAdapter(self(), labelList);
        labelFl.setAdapter(labelAdapter);
        labelFl.setOnItemListener(new IClick<LabelBean>() {
            @Override
            public void onClick(View v, LabelBean data, int position) {
                // Unselecting always works, but selecting is refused when five labels are already
                // on, so at most five can be selected. For example, with five on, tapping a sixth
                // shows the limit tip and leaves it off.
                if (data.isSelect()) {
                    data.setSelect(false);
                } else {
                    int selectedCount = 0;
                    for (LabelBean label : labelList) {
                        if (label.isSelect()) {
                            selectedCount++;
                        }
                    }
                    if (selectedCount >= 5) {
                        DialogManager.buildTip(self()).setMessage("标签最多不能超过5个").show();
                    } else {
                        data.setSelect(true);
                    }
                }
                // Redraws the flow layout in every case, including a refused selection.
                labelAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.avatarLl)
    void onAvatarSelectClick() {
        // Request code 3 is matched in onResultOk, and the camera is told to write to avatarFile.
        Intent intent = new Intent(self(), CameraActivity.class);
        intent.putExtra("outputFilePath", avatarFile.getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, 3);
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // Only nickname and phone are required; the other fields go into params only once the user
        // sets them.
        if (TextUtils.isEmpty(nicknameItem.getValue())) {
            DialogManager.buildTip(this).setMessage("请输入您的昵称").show();
            return;
        }
        if (TextUtils.isEmpty(phoneItem.getValue())) {
            DialogManager.buildTip(this).setMessage("请输入您的手机号").show();
            return;
        }
        // Joins the selected skill IDs with commas and drops the trailing comma. For example, IDs
        // 3 and 7 give "3,7", and with none selected an empty string is sent.
        String skills = "";
        for (LabelBean bean : labelList) {
            if (bean.isSelect()) {
                skills += bean.getSkill_id() + ",";
            }
        }
        if (skills.endsWith(",")) {
            skills = skills.substring(0, skills.length() - 1);
        }
        params.put("skills", skills);
        // show() is paired with dismiss() in switchRole, at the end of the request chain.
        show();
        // The upload runs first only when a photo was taken, because its returned URL must be in
        // params before regist sends them.
        if (isPhotoSuccess) {
            upload();
        } else {
            regist();
        }
    }

    @Override
    public void onResultOk(int requestCode, Intent result) {
        super.onResultOk(requestCode, result);
        switch (requestCode) {
            case 3:
                // Displays the new photo straight from the file the camera wrote.
                avatarIv.setImageUrl(avatarFile.getAbsolutePath());
                isPhotoSuccess = true;
                break;
            // 地区
            case 10:
                // The area's parent ID is sent as the province, and its own ID as the city.
                areaBean = result.getParcelableExtra("xx_key_intent");
                cityItem.setValue(areaBean.getDistrict_name());
                params.put("province_id", areaBean.getDistrict_parent_id());
                params.put("city_id", areaBean.getDistrict_id());
                break;
        }
    }

    @Override
    public void loadData() {
        super.loadData();

        Request req = new Request(this);
        req.request("skill/skills");
        req.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                LabelResponse response = new Gson().fromJson(json, new TypeToken<LabelResponse>() {
                }.getType());
                // Appends to the list that labelAdapter already wraps, so labelAdapter must have
                // been created in initList before this callback runs.
                labelList.addAll(response.getList());
                labelAdapter.notifyDataSetChanged();
            }
        });
    }

    private void upload() {
        Request req = new Request(this);
        // Sends the avatar file's bytes as a jpg, and the returned image_url becomes the avatar
        // param.
        req.request("upload/uploadimage", null, FileUtil.getBytes(avatarFile), "jpg");
        req.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                UserResponse response = new Gson().fromJson(json, new TypeToken<UserResponse>() {
                }.getType());
                params.put("avatar", response.getImage_url());
                regist();
            }
        });
    }

    private void regist() {
        Request req = new Request(this);
        // Sends the whole params map; on success the user is switched to role 1.
        req.request("user/registActor", params);
        req.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                switchRole(1);
            }
        });
    }

    private void switchRole(int role) {
        // A fresh map that shadows the form's params field and holds only the role.
        Map<String, String> params = new HashMap<>();
        params.put("role", role + "");
        Request req = new Request(this);
        req.request("user/switchrole", params);
        req.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                dismiss();
                UserResponse response = new Gson().fromJson(json, new TypeToken<UserResponse>() {
                }.getType());
                // Replaces the stored session with the one returned after the role switch.
                XAppData.getInstance().setSession(response.getData().getSession());
                ToastUtil.show("注册成功");
                // Tells other screens that the user changed, then closes this one.
                EventBus.getDefault().post(new UserUpdateEvent(0));
                finish();
            }
        });
    }
}
