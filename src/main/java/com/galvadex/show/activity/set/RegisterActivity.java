/*
 * First step of sign-up: the user enters a phone number, requests a verification code, then
 * submits the number and code for checking. Both text fields share one watcher that reruns
 * updateView after every edit, so the register button is enabled only while both trimmed fields
 * are non-empty. After the server accepts the code, the number and code go in intent extras to
 * RegisterPasswordActivity, which is started for a result. An OK result from it makes this screen
 * report OK and close too.
 */
package com.galvadex.show.activity.set;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.core.dialog.DialogManager;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.view.AccentButton;
import com.galvadex.show.view.TimeButton;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends XActivity {

    @BindView(R.id.mobileEt)
    EditText mobileEt;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.getCodeBtn)
    TimeButton getCodeBtn;
    @BindView(R.id.registerBtn)
    AccentButton registerBtn;

    /**
     * Shared by both inputs. Only afterTextChanged does work, so the button state follows each
     * change in either field.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateView();
        }
    };

    @Override
    public int create() {
        return R.layout.register_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setDividerHeight(0);
    }

    @Override
    public void initView() {
        super.initView();
        mobileEt.addTextChangedListener(textWatcher);
        codeEt.addTextChangedListener(textWatcher);
    }

    @Override
    public void init() {
        super.init();
        // Runs once at start so the button has the right state and label before any typing fires
        // the watcher.
        updateView();
    }

    @Override
    public void updateView() {
        super.updateView();
        boolean enable = !TextUtils.isEmpty(getMobileStr()) && !TextUtils.isEmpty(getCodeStr());
        registerBtn.setEnabled(enable);
        // The label switches between two texts depending on whether both fields are filled.
        registerBtn.setText(enable ? "下一步" : "立即注册");
    }

    @OnClick(R.id.getCodeBtn)
    void onGetCodeClick() {
        String mobilephone = getMobileStr();
        // Only emptiness is checked here; the number's format is not checked on this side.
        if (TextUtils.isEmpty(mobilephone)) {
            DialogManager.buildTip(self())
                    .setMessage("请输入手机号码")
                    .show();
            return;
        }
        getAuthCode(mobilephone);
    }

    @OnClick(R.id.registerBtn)
    void onRegisterAction() {
        String mobilephone = getMobileStr();
        if (TextUtils.isEmpty(mobilephone)) {
            DialogManager.buildTip(self())
                    .setMessage("请输入手机号码")
                    .show();
            return;
        }
        String verifycode = getCodeStr();
        if (TextUtils.isEmpty(verifycode)) {
            DialogManager.buildTip(self())
                    .setMessage("请输入验证码")
                    .show();
            return;
        }
        authCode(mobilephone, verifycode);
    }

    private String getMobileStr() {
        // Trimmed, so a field holding only spaces counts as empty in both the button rule and the
        // click checks.
        return mobileEt.getText().toString().trim();
    }

    private String getCodeStr() {
        return codeEt.getText().toString().trim();
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        // Any OK result closes this screen, whatever the request code.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 发送验证码
     *
     * @param mobilephone
     */
    private void getAuthCode(String mobilephone) {
        Request request = new Request(this);
        Map<String, String> params = new HashMap<>();
        params.put("mobilephone", mobilephone);
        request.request("userauth/sendsignupverifycode", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String body) {
                super.requestSuccess(request, body);
                // The countdown on the code button starts only after the server accepts the send
                // request.
                getCodeBtn.start();
                ToastUtil.show("验证码已发送");
            }
        });
    }

    /**
     * 检验验证码
     *
     * @param mobilephone
     * @param verifycode
     */
    private void authCode(final String mobilephone, final String verifycode) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilephone", mobilephone);
        params.put("verifycode", verifycode);
        params.put("type", "1");
        Request request = new Request(this);
        request.request("userauth/checkverifycode", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String body) {
                super.requestSuccess(request, body);
                Intent intent = new Intent();
                // RegisterPasswordActivity reads these two keys back for its sign-up request, so
                // the key names must match there.
                intent.putExtra("xx_key_value", mobilephone);
                intent.putExtra("xx_key_values", verifycode);
                // The password step sets RESULT_OK when sign-up succeeds, and that result brings
                // control back to onResultOk here.
                goNextForResult(RegisterPasswordActivity.class, intent, 10);
            }
        });
    }
}
