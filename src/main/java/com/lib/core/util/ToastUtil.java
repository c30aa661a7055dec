/*
 * Shows a short toast with the application context, straight away on the main thread and through a
 * main-looper handler from any other thread.
 */
package com.lib.core.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lib.core.base.BaseApp;

/**
 * Short toasts through the application context, from any thread.
 */
public class ToastUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(final String msg) {
        // Nothing is shown before the application context is set, or for a null or empty message.
        if (null == BaseApp.context || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApp.context, msg, Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApp.context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
