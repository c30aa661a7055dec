/*
 * Drives the sign-in screen: a phone-and-password form, plus WeChat and QQ sign-in through
 * UMShareAPI. Each path ends in a server request whose success stores the session and user id in
 * XAppData and then logs into the IM service through ywLogin. Both text fields share one
 * TextWatcher that calls updateView, so the login button is enabled only while both trimmed fields
 * are non-empty. The agreement checkbox must be ticked before any of the three sign-in paths
 * starts. Whatever the IM login outcome, the screen opens MainActivity and finishes itself.
 */
package com.galvadex.show.activity.set;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.dialog.DialogManager;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.LogUtil;
import com.lib.core.util.MD5Util;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.MainActivity;
import com.galvadex.show.activity.WebActivity;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.global.GlobalData;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.Response;
import com.galvadex.show.view.AccentButton;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends XActivity {
    /**
     * Service-agreement checkbox; this class only reads its checked state, never sets it.
     */
    @BindView(R.id.agreeCb)
    CheckBox agreeCb;
    @BindView(R.id.mobileEt)
    EditText mobileEt;
    @BindView(R.id.passwordEt)
    EditText passwordEt;
    @BindView(R.id.loginBtn)
    AccentButton loginBtn;

    @Override
    public int create() {
        return R.layout.login_activity;
    }

    @Override
    public void initToolbar(ToolbarUI ui) {
        super.initToolbar(ui);
        ui.setDividerHeight(0);
        ui.setNavigationVisible(false);
        // Tapping the navigation icon just closes the screen without signing in.
        ui.setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Both watchers are attached before the prefill below, so that setText already runs
        // updateView through afterTextChanged.
        mobileEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
        // Prefills the phone field with the stored username. The next two lines put the caret at
        // the end: for an 11-character number the selection index becomes 11.
        mobileEt.setText(XAppData.getInstance().getUsername());
        Editable editable = mobileEt.getText();
        Selection.setSelection(editable, editable.length());
    }

    @Override
    public void init() {
        super.init();
        // Sets the button's starting enabled state, covering the case where the prefill left the
        // text unchanged and no watcher callback fired.
        updateView();
    }

    @Override
    public void updateView() {
        super.updateView();
        // Uses trimmed text, so a password of "   " trims to "" and keeps the button disabled.
        loginBtn.setEnabled(!TextUtils.isEmpty(getMobileStr()) && !TextUtils.isEmpty(getPasswordStr()));
    }

    @OnClick(R.id.loginBtn)
    void onLoginAction() {
        //验证手机号
        String mobile = getMobileStr();
        // Checks run in order: phone, then password, then agreement. The first failure shows a tip
        // dialog and returns before any request is made.
        if (TextUtils.isEmpty(mobile)) {
            DialogManager.buildTip(self()).setMessage("请输入手机号码").show();
            return;
        }

        //验证密码
        String password = getPasswordStr();
        if (TextUtils.isEmpty(password)) {
            DialogManager.buildTip(self()).setMessage("请输入密码").show();
            return;
        }

        //验证是否同意服务协议
        if (!agreeCb.isChecked()) {
            // The agreement is checked last, so an unticked box is reported only once both fields
            // are filled.
            DialogManager.buildTip(this).setMessage("请同意服务协议").show();
            return;
        }

        //登录
        login(mobile, password);
    }

    @OnClick(R.id.findPasswordBtn)
    void onFindPasswordClick() {
        Intent intent = new Intent();
        // Passes door value 0. PasswordActivity picks its toolbar title from a door value of 0 or
        // 1.
        intent.putExtra("xx_key_door", 0);
        goNext(PasswordActivity.class, intent);
    }

    @OnClick(R.id.registerBtn)
    void onRegisterClick() {
        // Request code 10 is matched in onResultOk, which refreshes the phone field after
        // registration returns OK.
        goNextForResult(RegisterActivity.class, null, 10);
    }

    @OnClick(R.id.wechatBtn)
    void onWechatClick() {
        if (!agreeCb.isChecked()) {
            DialogManager.buildTip(this).setMessage("请同意服务协议").show();
        } else {
            // Authorization starts only from the dialog's positive button; dismissing the dialog
            // does nothing.
            DialogManager.buildMessage(this).setMessage("确定使用微信登录？").setPositiveListener(new IClick<String>() {
                @Override
                public void onClick(View v, String item, int position) {
                    UMShareAPI.get(self()).getPlatformInfo(self(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {

                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            LogUtil.e("微信登录:onStart");
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            LogUtil.e("微信登录:onComplete");
                            // Copies the SDK's iconurl, gender and name values under the keys
                            // headimgurl, sex and nickname. The original keys stay in the map, and
                            // the whole map is posted.
                            map.put("headimgurl", map.get("iconurl"));
                            map.put("sex", map.get("gender"));
                            map.put("nickname", map.get("name"));
                            wechatLogin(map);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            // Errors and cancels are only logged. show() has not been called yet
                            // on this path, so nothing needs dismissing.
                            LogUtil.e("微信登录:onError：" + throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            LogUtil.e("微信登录:onCancel");
                        }
                    });
                }
            }).show();
        }
    }

    @OnClick(R.id.qqBtn)
    void onQQClick() {
        if (!agreeCb.isChecked()) {
            DialogManager.buildTip(this).setMessage("请同意服务协议").show();
        } else {
            DialogManager.buildMessage(this).setMessage("确定使用QQ登录？").setPositiveListener(new IClick<String>() {
                @Override
                public void onClick(View v, String item, int position) {
                    UMShareAPI.get(self()).getPlatformInfo(self(), SHARE_MEDIA.QQ, new UMAuthListener() {

                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            LogUtil.e("QQ登录:onStart");
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            LogUtil.e("QQ登录:onComplete");
                            // Unlike the WeChat path, the QQ map is sent as returned, with no keys
                            // renamed.
                            qqLogin(map);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            LogUtil.e("QQ登录:onError：" + throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            LogUtil.e("QQ登录:onCancel");
                        }
                    });
                }
            }).show();
        }
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        // Only request code 10, from registration, is handled here; any other OK result changes
        // nothing in this class.
        switch (requestCode) {
            case 10:
                mobileEt.setText(XAppData.getInstance().getUsername());
                Editable editable = mobileEt.getText();
                Selection.setSelection(editable, editable.length());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to UMShareAPI, which needs it to finish the WeChat and QQ
        // authorizations started above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.protocalBtn)
    void onProtocalClick() {
        Intent intent = new Intent();
        // WebActivity receives the page address under xx_key_url and the toolbar title under
        // xx_key_title.
        intent.putExtra("xx_key_url", "http://api.service.example/Mobile/serverProtocal");
        intent.putExtra("xx_key_title", "平台服务协议");
        goNext(WebActivity.class, intent);
    }

    @OnClick(R.id.protocal1Btn)
    void onProtocal1Click() {
        Intent intent = new Intent();
        intent.putExtra("xx_key_url", "http://api.service.example/Mobile/Index/lawAndPrivacy");
        intent.putExtra("xx_key_title", "隐私条款");
        goNext(WebActivity.class, intent);
    }

    /**
     * Shared by both fields; only afterTextChanged does work, re-evaluating the button's enabled
     * state on every edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateView();
        }
    };

    private String getMobileStr() {
        // Trimmed, so whitespace-only input counts as empty in both updateView and onLoginAction.
        return mobileEt.getText().toString().trim();
    }

    private String getPasswordStr() {
        return passwordEt.getText().toString().trim();
    }

    private void login(String mobile, String password) {
        // In the shown code, this show() is matched by dismiss() only inside ywLogin's callbacks.
        show();

        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("username", mobile);
        params.put("password", password);

        //发送请求
        Request request = new Request(this);
        request.request("userauth/signin", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);
                //转换成Response对象
                Gson gson = new Gson();
                // The reply is parsed into Response, and its session and u_id are stored. The
                // login flag is set to true before the IM login, so the app counts as signed in
                // even if that later step fails.
                Response response = gson.fromJson(data, new TypeToken<Response>() {
                }.getType());

                //保存本地信息
                XAppData.getInstance().setSession(response.getSession());
                XAppData.getInstance().setId(response.getU_id());
                XAppData.getInstance().setLogin(true);

                ywLogin();
            }
        });
    }

    private void wechatLogin(Map<String, String> params) {
        show();

        //发送请求
        Request request = new Request(this);
        // Same flow as login(), but the body is the renamed WeChat profile map instead of a
        // username and password.
        request.request("userauth/wechatlogin", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);

                //转换成Response对象
                Gson gson = new Gson();
                Response response = gson.fromJson(data, new TypeToken<Response>() {
                }.getType());

                //保存本地信息
                XAppData.getInstance().setSession(response.getSession());
                XAppData.getInstance().setId(response.getU_id());
                XAppData.getInstance().setLogin(true);

                ywLogin();
            }
        });
    }

    private void qqLogin(Map<String, String> params) {
        show();

        //发送请求
        Request request = new Request(this);
        // Same flow again, posting the unmodified QQ profile map.
        request.request("userauth/qqlogin", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);

                //转换成Response对象
                Gson gson = new Gson();
                Response response = gson.fromJson(data, new TypeToken<Response>() {
                }.getType());

                //保存本地信息
                XAppData.getInstance().setSession(response.getSession());
                XAppData.getInstance().setId(response.getU_id());
                XAppData.getInstance().setLogin(true);

                ywLogin();
            }
        });
    }

    private void ywLogin() {
        // Reads the id just stored by the calling success handler, so this must run after setId.
        String userid = XAppData.getInstance().getId();

        String USER_PWD_SALT = "YOUR_SALT_PREFIX_";
        String salt = "_salt";
        // The IM password is the MD5 of the fixed prefix, the user id and "_salt" joined together.
        // For user id "42", the hashed input is the prefix, then "42", then "_salt".
        String password = MD5Util.encode(USER_PWD_SALT + userid + salt);

        //获取IMKit对象
        IYWLoginService loginService = GlobalData.initYWIMKit().getLoginService();

        //登录
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, password);
        // Both outcomes dismiss the dialog, open MainActivity and finish this screen; they differ
        // only in the IM-login flag stored through XAppData.setYWLogin.
        loginService.login(loginParam, new IWxCallback() {

            @Override
            public void onSuccess(Object... result) {
                dismiss();
                XAppData.setYWLogin(true);
                goNext(MainActivity.class, null);
                finish();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int errCode, String description) {
                dismiss();
                XAppData.setYWLogin(false);
                goNext(MainActivity.class, null);
                finish();
                // The error is logged after navigation has already been started.
                LogUtil.e("errCode=" + errCode + ",description=" + description);
            }
        });
    }
}
