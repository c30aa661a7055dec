// Stand-in for the UMeng social SDK (com.umeng.socialize), which no public registry serves.
// Only the platforms the app names are listed.
package com.umeng.socialize.bean;

/**
 * Third-party platforms the app signs in with or shares to.
 */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE
}
