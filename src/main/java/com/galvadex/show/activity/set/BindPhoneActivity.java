/*
 * Screen that binds a mobile phone number to the account through three server calls. The get-code
 * button asks the server to send a verification code to the entered number. When that request
 * succeeds, it starts the button's timer and shows a toast. Submitting first checks the code with
 * the server. Only if that check succeeds does it send the bind request with the same number and
 * code, and a successful bind closes the screen. An empty input stops either action with a tip
 * dialog before any request is sent.
 */
package com.galvadex.show.activity.set;

import android.text.TextUtils;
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
import com.galvadex.show.view.TimeButton;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends XActivity {

    @BindView(R.id.mobileEt) EditText mobileEt;
    @BindView(R.id.codeEt) EditText   codeEt;
    @BindView(R.id.getCodeBtn) TimeButton getCodeBtn;

    @Override
    public int create() {
        return R.layout.bind_phone_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("绑定手机号");
    }

    /**
     * Only the mobile field is required here; the code field is checked only on submit.
     */
    @OnClick(R.id.getCodeBtn) void onGetCodeClick() {
        String mobile = getMobileStr();
        if (TextUtils.isEmpty(mobile)) {
            DialogManager.buildTip(self()).setMessage("请输入手机号码").show();
            return;
        }

        getAuthCode(mobile);
    }

    /**
     * The mobile number is validated before the code, so when both fields are empty only the
     * number's tip is shown.
     */
    @OnClick(R.id.submitBtn) void onSubmitAction() {
        String mobile = getMobileStr();
        if (TextUtils.isEmpty(mobile)) {
            DialogManager.buildTip(self()).setMessage("请输入手机号码").show();
            return;
        }

        String code = getCodeStr();
        if (TextUtils.isEmpty(code)) {
            DialogManager.buildTip(self()).setMessage("请输入验证码").show();
            return;
        }

        authCode(mobile ,code);
    }

    /**
     * The text is trimmed, so input made only of spaces counts as empty in the checks above.
     */
    private String getMobileStr() {
        return mobileEt.getText().toString().trim();
    }

    private String getCodeStr() {
        return codeEt.getText().toString().trim();
    }

    private void getAuthCode(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilephone", mobile);

        Request request = new Request(this);
        request.request("userauth/sendbindmobilephoneveriycode", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request req, String data) {
                super.requestSuccess(req, data);

                // The timer starts only after the server accepts the send request, not on the
                // click itself.
                getCodeBtn.start();
                ToastUtil.show("验证码已发送");
            }
        });
    }

    private void authCode(final String mobile, final String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilephone", mobile);
        params.put("verifycode", code);
        // The check call sends a fixed type of "2", while bindPhone sends no type parameter.
        params.put("type", "2");

        Request request = new Request(this);
        request.request("userauth/checkverifycode", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request req, String data) {
                super.requestSuccess(req, data);

                // The bind runs only from this success callback, so it starts only after the code
                // check reports success.
                bindPhone(mobile, code);
            }
        });
    }

    private void bindPhone(String mobile, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilephone", mobile);
        params.put("verifycode", code);

        Request request = new Request(this);
        request.request("userauth/bindmobilephone", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request req, String data) {
                super.requestSuccess(req, data);

                // Closing the activity is the only success signal, and no result is set for the
                // caller.
                finish();
            }
        });
    }
}
