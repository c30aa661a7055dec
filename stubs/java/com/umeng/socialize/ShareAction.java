// Stand-in for the UMeng social SDK (com.umeng.socialize.ShareAction), which no public registry
// serves. share() goes through the UMShareAPI stand-in, which reports it as delivered.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share: the platform, the content and the listener told about the outcome.
 */
public class ShareAction {

    private static ShareAction lastShared;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getWeb() {
        return web;
    }

    /**
     * Sends the share; the listener hears onStart and then onResult (or onError when the
     * platform or content is missing) on the main thread.
     */
    public void share() {
        synchronized (ShareAction.class) {
            lastShared = this;
        }
        UMShareAPI.get(activity).share(platform, web, listener);
    }

    /**
     * Test hook: the last share sent in this process, or null.
     */
    public static synchronized ShareAction getLastShared() {
        return lastShared;
    }
}
