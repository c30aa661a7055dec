/*
 * Collects a merchant profile form and submits it as a chain of network calls. Each text item
 * opens a BeInputClick, which stores the entered value in the shared params map under its own key;
 * the city picker result adds province and city ids to the same map. On submit, nickname, phone
 * and wechat must be non-empty. If a photo was taken, the avatar file is uploaded first and its
 * URL is put under "avatar". Then user/registMerchant is posted, then user/switchrole with role 2,
 * whose returned session is saved before an update event is posted and the screen closes.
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

public class BeBusinessActivity extends XActivity {

    @BindView(R.id.avatarIv)
    RoundImageView avatarIv;
    @BindView(R.id.nicknameItem)
    EditItem nicknameItem;
    @BindView(R.id.cityItem)
    EditItem cityItem;
    @BindView(R.id.phoneItem)
    EditItem phoneItem;
    @BindView(R.id.qqItem)
    EditItem qqItem;
    @BindView(R.id.wechatItem)
    EditItem wechatItem;
    @BindView(R.id.introduceItem)
    EditItem introduceItem;
    @BindView(R.id.remarkItem)
    EditItem remarkItem;
    @BindView(R.id.licenseItem)
    EditItem licenseItem;

    /**
     * Fixed path in the app's private files directory. The camera screen writes the photo here and
     * upload reads the same file back, so each new shot overwrites the previous one.
     */
    private File avatarFile;

    /**
     * Shared request body for user/registMerchant. The input click handlers, the city result and
     * the avatar upload all put into it by key, so a later value for a key replaces the earlier
     * one.
     */
    private Map<String, String> params = new HashMap<>();
    private AreaBean areaBean;

    /**
     * Set only when the camera result for request code 3 comes back. It decides whether submit
     * uploads the avatar before registering.
     */
    private boolean isPhotoSuccess;

    @Override
    public int create() {
        return R.layout.be_business_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("成为商家");
    }

    @Override
    public void initData() {
        super.initData();
        avatarFile = new File(getFilesDir(), "avatarPic.jpg");
    }

    @Override
    public void initView() {
        super.initView();
        avatarIv.setImageUrl("", R.mipmap.default_girl_ic);
        // The avatar path is the same for every shot, so turning off the memory cache lets a
        // retaken photo show instead of an older bitmap cached for that path.
        avatarIv.getOptions().setCacheInMemoryDisabled(true);
        cityItem.setOnSelectListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                // Request code 10 routes the picker's answer to the case 10 branch of onResultOk.
                goNextForResult(AreaSelectActivity.class, null, 10);
            }
        });
        // Each handler gets the item it edits, its prompt, the shared params map and the key the
        // entered text is stored under.
        nicknameItem.setOnSelectListener(new BeInputClick(this, nicknameItem, "请输入您的昵称", params, "nickname"));
        phoneItem.setOnSelectListener(new BeInputClick(this, phoneItem, "请输入您的手机号", params, "phone"));
        qqItem.setOnSelectListener(new BeInputClick(this, qqItem, "请输入您的QQ号", params, "qq"));
        wechatItem.setOnSelectListener(new BeInputClick(this, wechatItem, "请输入您的微信号", params, "wechat"));
        introduceItem.setOnSelectListener(new BeInputClick(this, introduceItem, "请输入介绍", params, "introduce"));
        remarkItem.setOnSelectListener(new BeInputClick(this, remarkItem, "请输入备注", params, "remark"));
        licenseItem.setOnSelectListener(new BeInputClick(this, licenseItem, "请输入营业执照号", params, "license"));
    }

    @OnClick(R.id.avatarLl)
    void onAvatarSelectClick() {
        Intent intent = new Intent(self(), CameraActivity.class);
        // The camera screen saves the capture to this path. Request code 3 routes its result to
        // onResultOk, which then displays the same file.
        intent.putExtra("outputFilePath", avatarFile.getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, 3);
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // Validation reads the items' displayed values, not params. Only these three fields are
        // required, and the tip names the first missing one in this order.
        if (TextUtils.isEmpty(nicknameItem.getValue())) {
            DialogManager
                    .buildTip(this)
                    .setMessage("请输入您的昵称")
                    .show();
        } else if (TextUtils.isEmpty(phoneItem.getValue())) {
            DialogManager
                    .buildTip(this)
                    .setMessage("请输入您的手机号")
                    .show();
        } else if (TextUtils.isEmpty(wechatItem.getValue())) {
            DialogManager
                    .buildTip(this)
                    .setMessage("请输入您的微信号")
                    .show();
        } else {
            // The show() here is matched by dismiss() only in switchRole's success handler.
            show();
            if (isPhotoSuccess) {
                upload();
            } else {
                // Without a photo, registration is sent straight away and params carries no
                // "avatar" key.
                regist();
            }
        }
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        // Results with request codes other than 3 and 10 are ignored.
        switch (requestCode) {
            case 3:
                avatarIv.setImageUrl(avatarFile.getAbsolutePath());
                isPhotoSuccess = true;
                break;
            case 10://城市选定后回调
                // The picker returns an AreaBean under this extra. Its parent id becomes
                // province_id and its own id becomes city_id.
                areaBean = data.getParcelableExtra("xx_key_intent");
                cityItem.setValue(areaBean.getDistrict_name());
                params.put("province_id", areaBean.getDistrict_parent_id());
                params.put("city_id", areaBean.getDistrict_id());
                break;
        }
    }

    private void upload() {
        Request request = new Request(this);
        // Sends the raw bytes of the avatar file as a jpg. The reply is parsed as a UserResponse
        // to read image_url.
        request.request("upload/uploadimage", null, FileUtil.getBytes(avatarFile), "jpg");
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String response) {
                super.requestSuccess(request, response);
                Gson gson = new Gson();
                UserResponse apiResponse = gson.fromJson(response, new TypeToken<UserResponse>() {
                }.getType());
                // Registration starts only after the upload succeeds, so a registration that
                // follows a taken photo always carries the avatar URL.
                params.put("avatar", apiResponse.getImage_url());
                regist();
            }
        });
    }

    private void regist() {
        Request request = new Request(this);
        request.request("user/registMerchant", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String response) {
                super.requestSuccess(request, response);
                // The role is switched only after registration succeeds.
                switchRole(2);
            }
        });
    }

    private void switchRole(int role) {
        // This local map shadows the params field, so the switchrole request carries only the
        // role.
        Map<String, String> params = new HashMap<>();
        params.put("role", role + "");
        Request request = new Request(this);
        request.request("user/switchrole", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String response) {
                super.requestSuccess(request, response);
                dismiss();
                Gson gson = new Gson();
                UserResponse apiResponse = gson.fromJson(response, new TypeToken<UserResponse>() {
                }.getType());
                // Replaces the stored session with the one returned by switchrole before
                // subscribers are told the user changed.
                XAppData.getInstance().setSession(apiResponse.getData().getSession());
                ToastUtil.show("注册成功");
                // Posts UserUpdateEvent(0) to EventBus subscribers, then closes this screen.
                EventBus.getDefault().post(new UserUpdateEvent(0));
                finish();
            }
        });
    }
}
