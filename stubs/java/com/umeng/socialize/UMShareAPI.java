// Stand-in for the UMeng social SDK (com.umeng.socialize.UMShareAPI), which no public registry
// serves. It reaches no third-party app: sign-in succeeds only for an account a test handed it with
// setTestAccount(...), and shares are reported as done. Every callback arrives on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point for third-party sign-in and sharing. One instance serves the whole process until
 * {@link #release()} drops it.
 */
public class UMShareAPI {

    /**
     * The action number passed to {@link UMAuthListener} for a profile request.
     */
    private static final int ACTION_GET_PROFILE = 2;

    /**
     * Accounts a test signed in on each platform; a platform without one cancels every sign-in.
     */
    private static final Map<SHARE_MEDIA, Map<String, String>> testAccounts =
            new EnumMap<>(SHARE_MEDIA.class);

    private static UMShareAPI instance;

    /**
     * Carries every callback to the main thread; cleared by {@link #release()}.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Test hook: the account the user is signed in with on {@code platform}, as the fields the
     * platform reports (e.g. uid, openid, unionid, name, gender, iconurl). {@code null} signs the
     * platform out again.
     */
    public static void setTestAccount(SHARE_MEDIA platform, Map<String, String> account) {
        synchronized (testAccounts) {
            if (account == null) {
                testAccounts.remove(platform);
            } else {
                testAccounts.put(platform, new HashMap<>(account));
            }
        }
    }

    /**
     * Test hook: signs every platform out.
     */
    public static void clearTestAccounts() {
        synchronized (testAccounts) {
            testAccounts.clear();
        }
    }

    /**
     * Reads the profile of the account signed in on {@code platform}: onStart, then onComplete
     * with a fresh copy of the account's fields (the listener may change it), or onCancel when
     * nobody is signed in there.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform,
                                final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        if (activity == null || platform == null) {
            final Throwable error = new IllegalArgumentException(
                    activity == null ? "activity == null" : "platform == null");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platform, ACTION_GET_PROFILE, error);
                }
            });
            return;
        }

        final Map<String, String> account;
        synchronized (testAccounts) {
            Map<String, String> signedIn = testAccounts.get(platform);
            account = signedIn == null ? null : new HashMap<>(signedIn);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (account != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, account);
                } else {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                }
            }
        });
    }

    /**
     * Sends a share made up by {@link ShareAction}: onStart, then onResult once it is delivered,
     * or onError when the platform or content is missing.
     */
    void share(final SHARE_MEDIA platform, Object media, final UMShareListener listener) {
        if (listener == null) {
            return;
        }
        final Throwable error;
        if (platform == null) {
            error = new IllegalStateException("no platform chosen");
        } else if (media == null) {
            error = new IllegalStateException("nothing to share");
        } else {
            error = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, error);
                }
            }
        });
    }

    /**
     * The real SDK hands results of the platform's own screens to the waiting listener here. This
     * stand-in never opens such a screen: its answers are posted straight to the listener, so
     * there is nothing to route.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is waiting on an activity result (see above).
    }

    /**
     * The real SDK records which platform a sign-in was waiting on, to resume it after the
     * process was killed. This stand-in finishes every request within the process, so there is
     * no state to keep.
     */
    public void onSaveInstanceState(Bundle outState) {
        // No request outlives the process (see above).
    }

    /**
     * Drops every callback not yet delivered and the shared instance; the next {@link #get}
     * makes a new one.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        synchronized (UMShareAPI.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
