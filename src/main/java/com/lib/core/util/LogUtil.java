/*
 * Writes debug and error lines to android.util.Log under one shared tag. String.valueOf turns a
 * null message into "null".
 */
package com.lib.core.util;

import android.util.Log;

/**
 * Logging with the library's tag.
 */
public class LogUtil {
    private static final String TAG = "lib.core";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * A null tag falls back to the shared one.
     */
    public static void e(String tag, String msg) {
        Log.e(null == tag ? TAG : tag, String.valueOf(msg));
    }
}
