/*
 * Second step of sign-up: the user enters a password twice, and it is sent to the sign-up endpoint
 * together with the phone number and verification code passed from RegisterActivity. A shared text
 * watcher keeps the register button enabled only while both trimmed fields are non-empty, and the
 * click handler checks length and equality before any request. On success the returned session and
 * user id are stored in the app-wide data. This screen then returns OK, closes, and opens the main
 * screen.
 */
package com.galvadex.show.activity.set;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.dialog.DialogManager;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.MainActivity;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.Response;
import com.galvadex.show.view.AccentButton;

import java.util.HashMap;
import java.util.Map;

public class RegisterPasswordActivity extends XActivity {

    @BindView(R.id.passwordEt)
    EditText passwordEt;
    @BindView(R.id.password2Et)
    EditText password2Et;
    @BindView(R.id.registerBtn)
    AccentButton registerBtn;

    /**
     * Only afterTextChanged acts, rerunning updateView after each edit of either password field.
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

    @Override
    public int create() {
        return R.layout.register_password_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setDividerHeight(0);
    }

    @Override
    public void initView() {
        super.initView();
        passwordEt.addTextChangedListener(textWatcher);
        password2Et.addTextChangedListener(textWatcher);
    }

    @Override
    public void init() {
        super.init();
        // Sets the button state once, before any typing.
        updateView();
    }

    @Override
    public void updateView() {
        super.updateView();
        boolean enable = !TextUtils.isEmpty(getPasswordStr()) && !TextUtils.isEmpty(getPassword2Str());
        registerBtn.setEnabled(enable);
    }

    @OnClick(R.id.registerBtn)
    void onRegisterAction() {
        String passwordStr = getPasswordStr();
        if (TextUtils.isEmpty(passwordStr)) {
            DialogManager.buildTip(self())
                    .setMessage("请输入密码")
                    .show();
            return;
        }
        // Length is counted after trimming: "12345" is rejected here, while "123456" goes on to
        // the next check.
        if (passwordStr.length() < 6) {
            DialogManager.buildTip(self())
                    .setMessage("请输入大于6位的密码")
                    .show();
            return;
        }
        String password2Str = getPassword2Str();
        if (TextUtils.isEmpty(password2Str)) {
            DialogManager.buildTip(self())
                    .setMessage("请再次输入密码")
                    .show();
            return;
        }
        // TextUtils.equals compares content, so two separately built strings with the same
        // characters count as equal.
        if (!TextUtils.equals(passwordStr, password2Str)) {
            DialogManager.buildTip(self())
                    .setMessage("两次密码输入不一致，请重新输入")
                    .show();
            return;
        }
        register(passwordStr);
    }

    private String getPasswordStr() {
        return passwordEt.getText().toString().trim();
    }

    private String getPassword2Str() {
        // Both passwords are trimmed, so leading or trailing spaces are neither checked nor sent.
        return password2Et.getText().toString().trim();
    }

    private void register(String passwordStr) {
        Request request = new Request(this);
        Map<String, String> params = new HashMap<>();
        // These extras come from RegisterActivity's code check. If this screen is started without
        // them, getStringExtra returns null for both.
        params.put("mobilephone", getIntent().getStringExtra("xx_key_value"));
        params.put("verifycode", getIntent().getStringExtra("xx_key_values"));
        params.put("password", passwordStr);
        request.request("userauth/signup", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String body) {
                super.requestSuccess(request, body);
                Gson gson = new Gson();
                Response response = gson.fromJson(body, new TypeToken<Response>() {
                }.getType());
                // The session, user id, username and login flag are stored before RESULT_OK, so the
                // caller already sees a logged-in state.
                XAppData.getInstance().setSession(response.getSession());
                XAppData.getInstance().setId(response.getU_id());
                // The stored username is the phone number from the intent, not a value from the
                // response.
                XAppData.getInstance().setUsername(getIntent().getStringExtra("xx_key_value"));
                XAppData.getInstance().setLogin(true);
                ToastUtil.show("注册成功");
                setResult(Activity.RESULT_OK);
                // setResult comes before finish so RegisterActivity receives OK and closes itself
                // as well. The main screen is started afterwards from this finishing activity.
                finish();
                goNext(MainActivity.class, null);
            }
        });
    }
}
