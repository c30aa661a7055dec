/*
 * Plays a user through the sign-in screens with Robolectric: tests type into EditTexts, click
 * views, then wait on the server's state or on a screen finishing. They check the result through
 * XAppData's login state and through call and fail against the server. Verification codes are read
 * back from server.verifyCode, so code forms can be filled in. Dialogs are read through
 * ShadowAlertDialog: tip gives the message of the latest showing dialog, and confirm checks it and
 * presses the positive button. Tests that must start logged out call setLogout after signUp, and
 * the social test clears the UMShareAPI test accounts at both ends.
 */
package com.galvadex.show;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galvadex.show.activity.MainActivity;
import com.galvadex.show.activity.set.BindPhoneActivity;
import com.galvadex.show.activity.set.LaunchActivity;
import com.galvadex.show.activity.set.LoginActivity;
import com.galvadex.show.activity.set.PasswordActivity;
import com.galvadex.show.activity.set.RegisterActivity;
import com.galvadex.show.activity.set.RegisterPasswordActivity;
import com.galvadex.show.activity.set.SetActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.bean.UserBean;
import com.galvadex.show.net.AES;
import com.galvadex.show.net.Request;
import com.lib.core.widget.bottombar.BottomBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 4: the network layer and the stand-in server proven with the sign-in jobs: sign up, log in
 * (mobile, WeChat, QQ), recover and change the password, bind a phone, log out.
 */
public class SignInTest extends AppTest {
    /**
     * The server's message for a wrong mobile or password, checked both as a shown tip and as
     * fail's returned info.
     */
    private static final String WRONG_LOGIN = "账号或密码错误";

    @Test
    public void signUpOpensMainAndSendsTheSession() {
        String mobile = "13700000001";
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.registerBtn).performClick();
        Activity register = startNext(login);
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.mobileEt, mobile);
        register.findViewById(R.id.getCodeBtn).performClick();
        // Polls until the server holds a code for this mobile under kind "1"; idle then lets the
        // screen handle the reply before the code is typed.
        waitFor("the sign-up code", () -> server.verifyCode(mobile, "1") != null);
        idle();
        type(register, R.id.codeEt, server.verifyCode(mobile, "1"));
        register.findViewById(R.id.registerBtn).performClick();
        // The check has passed once the screen queues the next activity.
        waitFor("the code check", () -> shadowOf(register).peekNextStartedActivity() != null);
        Activity password = startNext(register);
        assertTrue(password instanceof RegisterPasswordActivity);
        type(password, R.id.passwordEt, "secret1");
        type(password, R.id.password2Et, "secret1");
        password.findViewById(R.id.registerBtn).performClick();
        // The password screen finishes once the sign-up succeeds.
        waitFor("the sign-up", password::isFinishing);
        MainActivity main = (MainActivity) startNext(password);
        assertTrue(XAppData.getInstance().isLogin());
        assertFalse(XAppData.getInstance().getSession().isEmpty());

        // MyFrag's user/profile needs the session, so the stored one went with the call
        ((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(4).performClick();
        // The loaded user carrying this mobile shows the profile request was answered for the
        // stored session.
        waitFor("the profile", () -> XAppData.getUser() != null && mobile.equals(XAppData.getUser().getUser_phone()));

        // a mobile registers once: the server's message is shown in the tip
        RegisterActivity again = start(RegisterActivity.class);
        type(again, R.id.mobileEt, mobile);
        again.findViewById(R.id.getCodeBtn).performClick();
        // A second code request for the same mobile must show the server's refusal in the tip
        // dialog.
        waitFor("the refusal", () -> "该手机号已注册，请直接登录".equals(tip()));
    }

    @Test
    public void mobileLoginIsKeptAcrossARestart() {
        // signUp logs the user in, so setLogout clears that before the login screen is used.
        String id = signUp("13700000002", "secret1");
        XAppData.getInstance().setLogout();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.mobileEt, "13700000002");
        type(login, R.id.passwordEt, "secret1");
        ((CheckBox) login.findViewById(R.id.agreeCb)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        waitFor("the login", login::isFinishing);
        assertTrue(startNext(login) instanceof MainActivity);
        assertEquals(id, XAppData.getInstance().getId());

        // A new LaunchActivity plays a restart while XAppData keeps the stored login.
        LaunchActivity launch = start(LaunchActivity.class);
        // Calling onRequestPermissionsResult directly with empty results lets the launcher go on
        // without a permission prompt.
        launch.onRequestPermissionsResult(123, new String[0], new int[0]);
        waitFor("the launcher to route", launch::isFinishing);
        assertTrue(startNext(launch) instanceof MainActivity);
        assertEquals(id, XAppData.getInstance().getId());
        // The session is still set after the relaunch.
        assertFalse(XAppData.getInstance().getSession().isEmpty());
    }

    @Test
    public void loginTipsComeBeforeAnyRequestAndAWrongPasswordShowsTheServersMessage() {
        signUp("13700000003", "secret1");
        XAppData.getInstance().setLogout();
        LoginActivity login = start(LoginActivity.class);
        // An empty form must stop at the first missing-field tip.
        login.findViewById(R.id.loginBtn).performClick();
        idle();
        assertEquals("请输入手机号码", tip());
        type(login, R.id.mobileEt, "13700000003");
        login.findViewById(R.id.loginBtn).performClick();
        idle();
        assertEquals("请输入密码", tip());
        type(login, R.id.passwordEt, "secret1");
        login.findViewById(R.id.loginBtn).performClick();
        idle();
        assertEquals("请同意服务协议", tip());
        // After settling, the tip is unchanged and no screen started, so no request went out
        // without agreement.
        settle();
        assertEquals("请同意服务协议", tip());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(XAppData.getInstance().isLogin());

        ((CheckBox) login.findViewById(R.id.agreeCb)).setChecked(true);
        // The agreement is now ticked, so only the wrong password stops this login.
        type(login, R.id.passwordEt, "secret2");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor("the refusal", () -> WRONG_LOGIN.equals(tip()));
        assertFalse(XAppData.getInstance().isLogin());
    }

    @Test
    public void anErrorKeepsTheServersMessageAndAListOrEmptyReplySucceeds() throws Exception {
        // seen[0] receives the success payload and seen[1] the failure's info and status; an array
        // lets the anonymous delegate write them.
        String[] seen = new String[2];
        Request request = new Request(RuntimeEnvironment.getApplication());
        request.setDelegate(new Request.FLDRequestDelegate() {
            @Override
            public void requestSuccess(Request r, String result) {
                seen[0] = result;
            }

            @Override
            public void requestFail(Request r, String info, int status) {
                seen[1] = info + " " + status;
            }
        });
        // A status other than the one reply uses goes to requestFail with the reply's info and
        // status unchanged.
        request.receiveSuccess(null, "{\"status\":100000401,\"info\":\"请先登录\"}");
        assertEquals("请先登录 100000401", seen[1]);
        // The data is AES-encrypted, and a JSON array comes back decrypted as is.
        request.receiveSuccess(null, reply("[{\"id\":1}]"));
        assertEquals("[{\"id\":1}]", seen[0]);
        // Empty data still counts as success, and seen[1] keeps the earlier value, so no failure
        // was reported.
        request.receiveSuccess(null, reply(""));
        assertEquals("", seen[0]);
        assertEquals("请先登录 100000401", seen[1]);
    }

    private static String reply(String data) throws Exception {
        // A reply in the form receiveSuccess reads, with data encrypted by AES.encrypt.
        return new JSONObject().put("status", 100000200).put("info", "").put("data", AES.encrypt(data)).toString();
    }

    @Test
    public void weChatAndQqLoginFindOrCreateTheUserOfTheAccount() {
        // With no test accounts, clicking and confirming leaves the user logged out with no screen
        // started.
        UMShareAPI.clearTestAccounts();
        LoginActivity login = start(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.agreeCb)).setChecked(true);
        login.findViewById(R.id.wechatBtn).performClick();
        idle();
        confirm("确定使用微信登录？");
        settle();
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(XAppData.getInstance().isLogin());

        // Accounts are set per platform, so WeChat and QQ log in as different people.
        UMShareAPI.setTestAccount(SHARE_MEDIA.WEIXIN, account("wx-union-1", "微信小王"));
        UMShareAPI.setTestAccount(SHARE_MEDIA.QQ, account("qq-uid-1", "企鹅小李"));
        String wechat = social(R.id.wechatBtn, "确定使用微信登录？");
        assertEquals("微信小王", call("user/profile").optJSONObject("profile").optString("user_nickname"));
        // A second WeChat login with the same account returns the same user id, so the user is
        // found, not created again.
        assertEquals(wechat, social(R.id.wechatBtn, "确定使用微信登录？"));
        String qq = social(R.id.qqBtn, "确定使用QQ登录？");
        // The QQ account makes a different user than the WeChat one.
        assertNotEquals(wechat, qq);
        assertEquals("企鹅小李", call("user/profile").optJSONObject("profile").optString("user_nickname"));
        // Clearing again keeps these accounts from reaching other tests.
        UMShareAPI.clearTestAccounts();
    }

    @Test
    public void recoverPasswordFromLogin() {
        signUp("13700000004", "secret1");
        XAppData.getInstance().setLogout();
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.findPasswordBtn).performClick();
        Activity password = startNext(login);
        // PasswordActivity's title shows which door opened it.
        assertTrue(texts(password).contains("找回密码"));
        resetPassword(password, "13700000004", "secret2");
        // The old password is refused with the usual message, and the new one works.
        assertEquals(WRONG_LOGIN, fail("userauth/signin", "username", "13700000004", "password", "secret1"));
        call("userauth/signin", "username", "13700000004", "password", "secret2");
    }

    @Test
    public void changePasswordFromSetLogsOut() {
        signUp("13700000005", "secret1");
        // MainActivity is started first so the test can see it closed when the changed password
        // logs the user out.
        MainActivity main = start(MainActivity.class);
        SetActivity set = start(SetActivity.class);
        set.findViewById(R.id.passwordItem).findViewById(R.id.valueEt).performClick();
        Activity password = startNext(set);
        assertTrue(texts(password).contains("修改密码"));
        resetPassword(password, "13700000005", "secret2");
        assertTrue(main.isFinishing());
        assertTrue(startNext(main) instanceof LoginActivity);
        assertFalse(XAppData.getInstance().isLogin());
        assertEquals(WRONG_LOGIN, fail("userauth/signin", "username", "13700000005", "password", "secret1"));
        call("userauth/signin", "username", "13700000005", "password", "secret2");
    }

    @Test
    public void bindPhoneBindsANewMobileForTheLoggedInUser() {
        // The first user holds 13700000006, so binding it for the second user must be refused.
        signUp("13700000006", "secret1");
        String me = signUp("13700000007", "secret1");
        BindPhoneActivity bind = start(BindPhoneActivity.class);
        type(bind, R.id.mobileEt, "13700000006");
        bind.findViewById(R.id.getCodeBtn).performClick();
        waitFor("the refusal", () -> "该手机号已被其他账号绑定".equals(tip()));
        idle();

        type(bind, R.id.mobileEt, "13700000008");
        bind.findViewById(R.id.getCodeBtn).performClick();
        waitFor("the bind code", () -> server.verifyCode("13700000008", "2") != null);
        idle();
        type(bind, R.id.codeEt, server.verifyCode("13700000008", "2"));
        bind.findViewById(R.id.submitBtn).performClick();
        waitFor("the binding", bind::isFinishing);
        // Signing in with the new mobile and the old password returns the second user's id, so the
        // binding moved that user's login to the new mobile.
        assertEquals(me, call("userauth/signin", "username", "13700000008", "password", "secret1").optString("u_id"));
    }

    @Test
    public void logoutFromSetReturnsToLogin() {
        signUp("13700000009", "secret1");
        MainActivity main = start(MainActivity.class);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(4).performClick();
        waitForMyUser();
        main.findViewById(R.id.userInfoLl).performClick();
        Activity set = startNext(main);
        assertTrue(set instanceof SetActivity);
        set.findViewById(R.id.logoutBtn).performClick();
        idle();
        confirm("确认退出么？");
        assertTrue(set.isFinishing());
        assertTrue(main.isFinishing());
        assertTrue(startNext(main) instanceof LoginActivity);
        assertFalse(XAppData.getInstance().isLogin());
        // Logging out resets the session and id to empty strings and the user to null.
        assertEquals("", XAppData.getInstance().getSession());
        assertEquals("", XAppData.getInstance().getId());
        assertNull(XAppData.getUser());
    }

    /** Fills the code form of PasswordActivity (either door) and waits until the password is set. */
    private void resetPassword(Activity screen, String mobile, String password) {
        type(screen, R.id.mobileEt, mobile);
        screen.findViewById(R.id.getCodeBtn).performClick();
        // The code form uses kind "4" with either door.
        waitFor("the password code", () -> server.verifyCode(mobile, "4") != null);
        idle();
        type(screen, R.id.codeEt, server.verifyCode(mobile, "4"));
        type(screen, R.id.passwordEt, password);
        screen.findViewById(R.id.submitBtn).performClick();
        waitFor("the new password", screen::isFinishing);
        // Checked after the flow so the same helper serves the login and the settings doors.
        assertTrue(screen instanceof PasswordActivity);
    }

    /** Signs in on a fresh login screen with the platform button and returns the user id stored. */
    private String social(int button, String question) {
        // Logging out first makes the returned id come from this platform login alone.
        XAppData.getInstance().setLogout();
        LoginActivity login = start(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.agreeCb)).setChecked(true);
        login.findViewById(button).performClick();
        idle();
        confirm(question);
        waitFor("the platform login", login::isFinishing);
        assertTrue(startNext(login) instanceof MainActivity);
        assertTrue(XAppData.getInstance().isLogin());
        return XAppData.getInstance().getId();
    }

    private static Map<String, String> account(String id, String name) {
        // uid and unionid both carry id, and openid is "open-" plus id, so two calls with the same
        // id give identical accounts.
        Map<String, String> account = new HashMap<>();
        account.put("uid", id);
        account.put("openid", "open-" + id);
        account.put("unionid", id);
        account.put("name", name);
        account.put("gender", "男");
        account.put("iconurl", "http://api.app.example/static/avatar.png");
        return account;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The message of the dialog shown last, or null when none is showing. */
    private static String tip() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as none; String.valueOf turns a CharSequence message into a
        // String, and a null message into "null".
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static void confirm(String question) {
        assertEquals(question, tip());
        // After the positive button is pressed, idle runs the work the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Calls the server expecting an error and returns its info. */
    private static String fail(String method, String... keyValues) {
        try {
            call(method, keyValues);
        } catch (AssertionError e) {
            // Strips the "method failed: " prefix of call's error message, so "userauth/signin
            // failed: 账号或密码错误" gives 账号或密码错误.
            return e.getMessage().substring((method + " failed: ").length());
        }
        // A call that succeeds is itself a failure of this helper.
        throw new AssertionError(method + " succeeded");
    }
}
