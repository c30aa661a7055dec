package com.galvadex.show.app;

import com.lib.core.base.BasePreferences;
import com.galvadex.show.bean.UserBean;

/**
 * Login state of this install. Session, user id, username and the login flag are kept in
 * BasePreferences, so they survive a restart (LaunchActivity routes on isLogin()). The current
 * user and the IM login flag live only in memory: MyFrag reloads the user on every start.
 */
public class XAppData {
    private static final String KEY_SESSION = "xx_app_session";
    private static final String KEY_ID = "xx_app_id";
    private static final String KEY_USERNAME = "xx_app_username";
    private static final String KEY_LOGIN = "xx_app_login";

    private static XAppData instance;

    private static UserBean user;
    private static boolean ywLogin;

    private XAppData() {
    }

    public static synchronized XAppData getInstance() {
        if (instance == null) {
            instance = new XAppData();
        }
        return instance;
    }

    /**
     * Opened on each access, so it always writes to the current application's preferences.
     */
    private BasePreferences preferences() {
        return new BasePreferences();
    }

    public String getSession() {
        return preferences().getString(KEY_SESSION);
    }

    public void setSession(String session) {
        preferences().setString(KEY_SESSION, session);
    }

    public String getId() {
        return preferences().getString(KEY_ID);
    }

    public void setId(String id) {
        preferences().setString(KEY_ID, id);
    }

    /**
     * The mobile number last used to sign up; kept after logout so the login form can prefill it.
     */
    public String getUsername() {
        return preferences().getString(KEY_USERNAME);
    }

    public void setUsername(String username) {
        preferences().setString(KEY_USERNAME, username);
    }

    public boolean isLogin() {
        return preferences().getBoolean(KEY_LOGIN);
    }

    public void setLogin(boolean login) {
        preferences().setBoolean(KEY_LOGIN, login);
    }

    /**
     * Clears session, user id and the login flag, and forgets the current user and its IM login.
     * The username stays.
     */
    public void setLogout() {
        BasePreferences preferences = preferences();
        preferences.setString(KEY_SESSION, "");
        preferences.setString(KEY_ID, "");
        preferences.setBoolean(KEY_LOGIN, false);
        user = null;
        ywLogin = false;
    }

    public static UserBean getUser() {
        return user;
    }

    public static void setUser(UserBean user) {
        XAppData.user = user;
    }

    public static boolean isYWLogin() {
        return ywLogin;
    }

    public static void setYWLogin(boolean ywLogin) {
        XAppData.ywLogin = ywLogin;
    }
}
