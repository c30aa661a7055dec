package com.lib.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lib.core.base.BaseApp;

/**
 * Screen metrics, app version and phone dialling.
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    private static DisplayMetrics metrics() {
        // The application context is preferred; before the app is created the system metrics are
        // used.
        Resources res = null == BaseApp.context ? Resources.getSystem() : BaseApp.context.getResources();
        return res.getDisplayMetrics();
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * px to dp, rounded to the nearest dp.
     */
    public static int px2dp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return the versionName of the app, or "" when it cannot be read
     */
    public static String getVersionName() {
        Context context = BaseApp.context;
        if (null == context) {
            return "";
        }
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return null == name ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getVersionName: " + e.getMessage());
            return "";
        }
    }

    /**
     * Opens the dialler with the number filled in; the user still has to press call.
     */
    public static void dial(Context context, String phone) {
        if (null == context || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtil.show("无法拨打电话");
        }
    }
}
