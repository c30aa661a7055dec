/*
 * Runs a password-reset flow for a phone number. One button requests an SMS code and starts the
 * TimeButton countdown once the server confirms. Submit validates phone, code and new password,
 * then sends a chain of two requests. The code is first checked with userauth/checkverifycode;
 * only on success is userauth/changepassword sent with the same three values. A successful change
 * shows a toast, posts LogoutEvent(true) on the default EventBus and closes the screen. The
 * toolbar title and the toast wording depend on getDoor() being 0 or 1.
 */
package com.galvadex.show.activity.set;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.core.dialog.DialogManager;
import com.lib.core.eventbus.LogoutEvent;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.view.TimeButton;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PasswordActivity extends XActivity {
    @BindView(R.id.mobileEt)
    EditText mobileEt;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.getCodeBtn)
    TimeButton getCodeBtn;
    @BindView(R.id.passwordEt)
    EditText passwordEt;

    @Override
    public int create() {
        return R.layout.password_activity;
    }

    @Override
    public void initToolbar(ToolbarUI ui) {
        super.initToolbar(ui);
        // Door 0 gives the find-password title and 1 the change-password title; any other value
        // leaves the title as the base class set it.
        if (getDoor() == 0) {
            ui.setTitle("找回密码");
        } else if (getDoor() == 1) {
            ui.setTitle("修改密码");
        }
    }

    @OnClick(R.id.getCodeBtn)
    void onGetCodeClick() {
        //验证手机号
        String mobile = getMobileStr();
        // Requesting a code needs only the phone number; the other fields are not checked here.
        if (TextUtils.isEmpty(mobile)) {
            DialogManager.buildTip(self()).setMessage("请输入手机号码").show();
            return;
        }

        //获取验证码
        getAuthCode(mobile);
    }

    @OnClick(R.id.submitBtn)
    void onSubmitAction() {
        //验证手机号
        String mobile = getMobileStr();
        // Checks run in order: phone, then code, then new password. The first empty one shows a
        // tip and stops.
        if (TextUtils.isEmpty(mobile)) {
            DialogManager.buildTip(self()).setMessage("请输入手机号码").show();
            return;
        }

        //验证验证码
        String code = getCodeStr();
        if (TextUtils.isEmpty(code)) {
            DialogManager.buildTip(self()).setMessage("请输入验证码").show();
            return;
        }

        //验证密码
        String password = getPasswordStr();
        if (TextUtils.isEmpty(password)) {
            DialogManager.buildTip(self()).setMessage("请输入新密码").show();
            return;
        }

        //校验验证码后修改密码
        authCode(mobile, code, password);
    }

    private String getMobileStr() {
        // Trimmed, so whitespace-only input is treated as empty.
        return mobileEt.getText().toString().trim();
    }

    private String getCodeStr() {
        return codeEt.getText().toString().trim();
    }

    private String getPasswordStr() {
        return passwordEt.getText().toString().trim();
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        // Any OK result, whatever its request code, closes this screen with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 获取验证码
     */
    private void getAuthCode(String mobile) {
        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("mobilephone", mobile);

        //发送请求
        Request request = new Request(this);
        request.request("userauth/sendforgetpasswordverifycode", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);
                // The countdown starts only after a successful send, so a failed request leaves
                // the button usable.
                getCodeBtn.start();
                ToastUtil.show("验证码已发送");
            }
        });
    }

    /**
     * 验证验证码是否正确
     */
    private void authCode(String mobile, String code, String password) {
        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("mobilephone", mobile);
        params.put("verifycode", code);
        // The type value "4" is sent as a fixed string with every check.
        params.put("type", "4");

        //发送请求
        Request request = new Request(this);
        request.request("userauth/checkverifycode", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);
                // The same mobile, code and password are passed on, so the code is sent a second
                // time with the change request.
                modifyPassword(mobile, code, password);
            }
        });
    }

    /**
     * 修改密码
     */
    private void modifyPassword(String mobile, String code, String password) {
        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("mobilephone", mobile);
        params.put("verifycode", code);
        params.put("new_password", password);

        //发送请求
        Request request = new Request(this);
        request.request("userauth/changepassword", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);
                // Door 1 asks the user to log in again; any other door value gets the plain log-in
                // message.
                ToastUtil.show(getDoor() == 1 ? "密码修改成功，请重新登录" : "密码修改成功，请登录");

                //修改成功后进行退出登录操作
                EventBus.getDefault().post(new LogoutEvent(true));
                PasswordActivity.this.finish();
            }
        });
    }
}
