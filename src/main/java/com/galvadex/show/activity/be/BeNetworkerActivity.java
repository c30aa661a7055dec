/*
 * Drives a registration form in which each EditItem row's listener writes the chosen value both
 * onto the row and into the shared params map. The avatar row launches a camera screen that saves
 * into avatarFile, and the city row opens an area picker. Submit checks nickname and phone, shows
 * progress, then chains network calls: an optional image upload that adds the avatar URL to
 * params, then user/registStar with params, then user/switchrole with role 3. The last success
 * stores the new session, posts a UserUpdateEvent and closes the screen.
 */
package com.galvadex.show.activity.be;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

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
import com.lib.core.widget.image.RoundImageView;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.area.AreaSelectActivity;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.bean.AreaBean;
import com.galvadex.show.event.UserUpdateEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.UserResponse;
import com.galvadex.show.view.EditItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：成为网红
 */
public class BeNetworkerActivity extends XActivity {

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
    @BindView(R.id.interestItem)
    EditItem interestItem;
    @BindView(R.id.measurementsItem)
    EditItem measurementsItem;

    /**
     * Set only by a successful camera result (request code 3); onSubmitClick reads it to decide
     * whether the upload step runs before registration.
     */
    private boolean isPhotoSuccess;
    /**
     * A single fixed path: the camera screen writes the photo here and upload() reads its bytes
     * back, so each capture overwrites the previous one.
     */
    private File avatarFile;
    private AreaBean areaBean;
    /**
     * Shared by reference with every BeInputClick and picker listener below; it collects entries
     * as the user edits and is sent unchanged to user/registStar. A row that is never edited has
     * no key here at all.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    public int create() {
        return R.layout.be_networker_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("成为网红");
    }

    @Override
    public void initData() {
        super.initData();
        // Must run before the avatar row is clicked, since onAvatarSelectClick passes this file's
        // absolute path to the camera screen.
        avatarFile = new File(getFilesDir(), "avatarPic.jpg");
    }

    @Override
    public void initView() {
        super.initView();
        // The empty URL makes the view fall back to the default placeholder image until a photo is
        // taken.
        avatarIv.setImageUrl("", R.mipmap.default_girl_ic);
        // The avatar path never changes between captures, so in-memory caching is turned off for
        // this view.
        avatarIv.getOptions().setCacheInMemoryDisabled(true);
        cityItem.setOnSelectListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                // Request code 10 is the one onResultOk handles by reading the picked AreaBean; no
                // extras are passed.
                goNextForResult(AreaSelectActivity.class, null, 10);
            }
        });
        birthdayItem.setOnSelectListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                DialogManager.buildDate(self())
                        .setCurrentDate(1990, 1, 1)
                        .setPositiveListener(new IClick<String>() {
                            @Override
                            public void onClick(View view, String date, int position) {
                                birthdayItem.setValue(date);
                                // The row keeps the picker's text for display, while the request
                                // gets TimeUtil's parsed value divided by 1000 and turned into a
                                // decimal string.
                                params.put("birthday", TimeUtil.toYYYYMMdd(date) / 1000 + "");
                            }
                        }).show();
            }
        });
        sexItem.setOnSelectListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                DialogManager.buildList(self()).setCells(new String[]{"男", "女"})
                        .setOnItemListener(new IClick<String>() {
                            @Override
                            public void onClick(View view, String data, int position) {
                                sexItem.setValue(data);
                                // Position 0 is the first cell and is sent as "1"; every other
                                // position is sent as "0".
                                params.put("gender", position == 0 ? "1" : "0");
                            }
                        }).show();
            }
        });

        // Each text row gets its own handler that shares params but writes under a distinct key,
        // so rows never overwrite each other's entries.
        nicknameItem.setOnSelectListener(new BeInputClick(this, nicknameItem, "请输入您的昵称", params, "nickname"));
        phoneItem.setOnSelectListener(new BeInputClick(this, phoneItem, "请输入您的手机号", params, "phone"));
        qqItem.setOnSelectListener(new BeInputClick(this, qqItem, "请输入您的QQ号", params, "qq"));

        heightItem.setOnSelectListener(new BeInputClick(this, heightItem, "请输入您的身高", params, "body_height"));
        weightItem.setOnSelectListener(new BeInputClick(this, weightItem, "请输入您的体重", params, "body_weight"));
        professionItem.setOnSelectListener(new BeInputClick(this, professionItem, "请输入您的职业", params, "profession"));
        interestItem.setOnSelectListener(new BeInputClick(this, interestItem, "兴趣爱好", params, "interest"));
        measurementsItem.setOnSelectListener(new BeInputClick(this, measurementsItem, "请输入您的三围", params, "bwh"));

    }

    @OnClick(R.id.avatarLl)
    void onAvatarSelectClick() {
        Intent intent = new Intent(self(), CameraActivity.class);
        // The camera screen writes straight to this path, which is why the result handler for code
        // 3 ignores the returned Intent.
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, avatarFile.getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
        startActivityForResult(intent, 3);
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // Only nickname and phone are required, and the check reads the rows' displayed values
        // rather than params; the other fields may be missing from the request.
        if (TextUtils.isEmpty(nicknameItem.getValue())) {
            DialogManager.buildTip(this).setMessage("请输入您的昵称").show();
        } else if (TextUtils.isEmpty(phoneItem.getValue())) {
            DialogManager.buildTip(this).setMessage("请输入您的手机号").show();
        } else {
            // In the code here, the matching dismiss() appears only in switchRole's success
            // callback.
            show();
            if (isPhotoSuccess) {
                upload();
            } else {
                regist();
            }
        }
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        switch (requestCode) {
            case 3:
                avatarIv.setImageUrl(avatarFile.getAbsolutePath());
                isPhotoSuccess = true;
                break;
            case 10:
                // The extra key must match the one AreaSelectActivity uses when returning its
                // result; a missing extra would leave areaBean null and fail on the next line.
                areaBean = data.getParcelableExtra("xx_key_intent");
                cityItem.setValue(areaBean.getDistrict_name());
                // The district's parent ID is sent as the province and the district's own ID as
                // the city.
                params.put("province_id", areaBean.getDistrict_parent_id());
                params.put("city_id", areaBean.getDistrict_id());
                break;
        }
    }

    private void upload() {
        Request request = new Request(this);
        // No form parameters go with the upload, only the photo bytes and a "jpg" extension.
        request.request("upload/uploadimage", null, FileUtil.getBytes(avatarFile), "jpg");
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                UserResponse userResponse = new Gson().fromJson(json, new TypeToken<UserResponse>() {
                }.getType());
                // The returned image URL is stored under "avatar" before regist() is called, so
                // the registration request carries it.
                params.put("avatar", userResponse.getImage_url());
                regist();
            }
        });
    }

    private void regist() {
        Request request = new Request(this);
        request.request("user/registStar", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                // Role 3 is fixed here; the switch happens only after registration succeeds.
                switchRole(3);
            }
        });
    }

    private void switchRole(int role) {
        // This local map shadows the form's params field, so the switch request carries only the
        // role.
        Map<String, String> params = new HashMap<>();
        params.put("role", role + "");
        Request request = new Request(this);
        request.request("user/switchrole", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                dismiss();
                UserResponse userResponse = new Gson().fromJson(json, new TypeToken<UserResponse>() {
                }.getType());
                // The session from the switch response replaces the stored one, so later requests
                // use the new role's session.
                XAppData.getInstance().setSession(userResponse.getData().getSession());
                ToastUtil.show("注册成功");
                // Listeners for UserUpdateEvent can refresh user state before this screen closes.
                EventBus.getDefault().post(new UserUpdateEvent(0));
                finish();
            }
        });
    }
}
