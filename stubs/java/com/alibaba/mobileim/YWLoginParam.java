// Stand-in for the Alibaba OpenIM (Wangxin) SDK (com.alibaba.mobileim), which no public registry
// serves.
package com.alibaba.mobileim;

/**
 * The IM account and password to sign in with.
 */
public class YWLoginParam {

    private final String userId;
    private final String password;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}
