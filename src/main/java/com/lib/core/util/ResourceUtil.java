package com.lib.core.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.lib.core.base.BaseApp;

/**
 * Resource lookups through the application context.
 */
public class ResourceUtil {

    private ResourceUtil() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApp.context, colorRes);
    }

    /**
     * Resolves an image name of the app, first as a mipmap and then as a drawable.
     *
     * @return the resource id, or 0 when no such image exists
     */
    public static int getIdentifier(String name) {
        Context context = BaseApp.context;
        if (null == context || TextUtils.isEmpty(name)) {
            return 0;
        }
        String pkg = context.getPackageName();
        int id = context.getResources().getIdentifier(name, "mipmap", pkg);
        if (0 == id) {
            id = context.getResources().getIdentifier(name, "drawable", pkg);
        }
        return id;
    }
}
