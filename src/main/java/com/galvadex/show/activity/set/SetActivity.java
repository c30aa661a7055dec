/*
 * Settings screen that shows the stored user's avatar, nickname and role. From it the user can
 * change the avatar or nickname, open the account or password screens, or log out. Both edits end
 * in modify, which posts the shared params map to the profile-update endpoint and, on success,
 * broadcasts a UserUpdateEvent. The activity also subscribes to that event on EventBus and closes
 * when it arrives unless isFinish has been cleared. Registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.galvadex.show.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.dialog.DialogManager;
import com.lib.core.eventbus.LogoutEvent;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.FileUtil;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.image.RoundImageView;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.bean.UserBean;
import com.galvadex.show.event.UserUpdateEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.UserResponse;
import com.galvadex.show.view.EditItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetActivity extends XActivity {

    @BindView(R.id.avatarIv)
    RoundImageView avatarIv;
    @BindView(R.id.nicknameItem)
    EditItem nicknameItem;
    @BindView(R.id.accountItem)
    EditItem accountItem;
    @BindView(R.id.passwordItem)
    EditItem passwordItem;

    /**
     * Fixed file in app-private storage that the camera screen writes to and upload reads, so each
     * new photo overwrites the last one.
     */
    private File avatarFile;
    /**
     * Holds the body for the next modify call. The nickname and avatar paths each replace it with
     * a fresh one-entry map, so only the field just edited is sent.
     */
    private Map<String, String> params;
    // Set to false once this screen has updated the profile itself, so its own update event does not close it
    private boolean isFinish = true;

    @Override
    public int create() {
        return R.layout.set_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("设置");
    }

    @Override
    public void initData() {
        super.initData();
        avatarFile = new File(getFilesDir(), "avatarPic.jpg");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties the subscription to this instance's
        // lifetime, so a destroyed screen gets no events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateEvent(UserUpdateEvent event) {
        if (isFinish) {
            finish();
        }
    }

    @Override
    public void initView() {
        super.initView();
        UserBean userBean = XAppData.getUser();
        // With no stored user the fields keep their layout defaults, but the click listeners below
        // are still attached.
        if (userBean != null) {
            avatarIv.setImageUrl(userBean.getUser_avatar(), R.mipmap.default_girl_ic);
            nicknameItem.setValue(userBean.getUser_nickname());
            accountItem.setValue(userBean.getRoleName());
        }
        accountItem.setOnSelectListener(new IClick<String>() {
            @Override
            public void onClick(View v, String data, int position) {
                goNext(AccountActivity.class, null);
            }
        });

        nicknameItem.setOnSelectListener(new IClick<String>() {
            @Override
            public void onClick(View v, String data, int position) {
                DialogManager.buildInput(self())
                        .setTitle(nicknameItem.getTitle())
                        .setMessage(nicknameItem.getValue())
                        .setHint("请输入您的昵称")
                        .setPositiveListener(new IClick<String>() {
                            @Override
                            public void onClick(View v, String data, int position) {
                                // The new nickname is shown right away, before the server has
                                // accepted it.
                                nicknameItem.setValue(data);
                                params = new HashMap<>();
                                params.put("nickname", data);
                                modify();
                            }
                        }).show();
            }
        });
        passwordItem.setOnSelectListener(new IClick<String>() {
            @Override
            public void onClick(View v, String data, int position) {
                Intent intent = new Intent();
                intent.putExtra("xx_key_door", 1);
                goNext(PasswordActivity.class, intent);
            }
        });
    }


    @OnClick(R.id.avatarLl)
    void onAvatarSelectClick() {
        // The camera screen is started with request code 3, which onResultOk matches to pick up
        // the new photo.
        Intent intent = new Intent(self(), CameraActivity.class);
        intent.putExtra("outputFilePath", avatarFile.getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, 3);
    }

    @OnClick(R.id.logoutBtn)
    void onLogoutClick() {
        DialogManager.buildMessage(this)
                .setMessage("确认退出么？")
                .setPositiveListener(new IClick<String>() {
                    @Override
                    public void onClick(View v, String data, int position) {
                        // Logout itself is left to whichever subscriber handles LogoutEvent; this
                        // screen only posts the event and closes.
                        EventBus.getDefault().post(new LogoutEvent(true));
                        finish();
                    }
                }).show();
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        switch (requestCode) {
            case 3: {
                // Disabling the memory cache makes the view reload from the file, whose path is
                // the same after every capture.
                avatarIv.getOptions().setCacheInMemoryDisabled(true);
                avatarIv.setImageUrl(avatarFile.getAbsolutePath());
                upload();
            }
            break;
            default:
                break;
        }

    }

    private void upload() {
        Request request = new Request(this);
        // The whole file is read into a byte array and sent with a "jpg" type, with no other
        // params.
        request.request("upload/uploadimage", null, FileUtil.getBytes(avatarFile), "jpg");
        request.setDelegate(new Callback(this) {

            @Override
            public void requestSuccess(Request request, String body) {
                super.requestSuccess(request, body);
                Gson gson = new Gson();
                UserResponse response = gson.fromJson(body, new TypeToken<UserResponse>() {
                }.getType());
                params = new HashMap<>();
                // The URL returned by the upload becomes the avatar value, so the profile update
                // runs only after a successful upload.
                params.put("avatar", response.getImage_url());
                modify();
            }
        });
    }

    private void modify() {
        Request request = new Request(this);
        request.request("user/updateprofile", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String body) {
                super.requestSuccess(request, body);
                // Cleared before posting, since EventBus by default delivers to subscribers on the
                // posting thread before post returns.
                isFinish = false;
                ToastUtil.show("修改成功");
                EventBus.getDefault().post(new UserUpdateEvent(0));
            }
        });
    }
}
