package com.lib.core.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lib.core.base.BaseProgress;
import com.lib.core.util.LogUtil;

/**
 * The one progress dialog of the app. show() replaces a dialog shown for another context;
 * dismiss() hides whichever is showing. Both may be called from any thread.
 */
public class DialogProgress {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static BaseProgress progress;
    private static Context owner;

    private DialogProgress() {
    }

    public static void show(final Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(context);
                }
            });
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        } else {
            LogUtil.e("DialogProgress: a dialog needs an Activity, got " + context);
            return;
        }
        if (null != progress && owner == context && progress.isShowing()) {
            return;
        }
        dismissNow();
        progress = new BaseProgress(context);
        owner = context;
        // Back still closes it, so a request that never answers cannot lock the screen.
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    public static void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    dismissNow();
                }
            });
        } else {
            dismissNow();
        }
    }

    private static void dismissNow() {
        BaseProgress current = progress;
        progress = null;
        owner = null;
        if (null != current && current.isShowing()) {
            try {
                current.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already removed with its activity.
                LogUtil.e("DialogProgress: " + e.getMessage());
            }
        }
    }
}
