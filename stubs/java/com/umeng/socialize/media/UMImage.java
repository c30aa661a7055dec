// Stand-in for the UMeng social SDK (com.umeng.socialize), which no public registry serves.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image attached to a share, taken from the app's resources.
 */
public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        this.resId = resId;
    }
}
