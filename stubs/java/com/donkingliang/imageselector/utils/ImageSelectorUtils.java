// Stand-in for the ImageSelector library (com.donkingliang.imageselector.utils.ImageSelectorUtils),
// which no registry serves. Opens the stand-in picker ImageSelectorActivity.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

/**
 * Starts the image picker for a result. On RESULT_OK the result intent holds the chosen file paths
 * as an ArrayList&lt;String&gt; under {@link #SELECT_RESULT}.
 */
public class ImageSelectorUtils {

    public static final String SELECT_RESULT = "select_result";

    /**
     * @param isSingle       true: one image, returned as soon as it is tapped
     * @param maxSelectCount most images the user may tick (ignored when isSingle)
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        openPhoto(activity, requestCode, isSingle, maxSelectCount, null);
    }

    /**
     * @param selected paths shown ticked when the picker opens; they stay in the result unless
     *                 the user unticks them
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount,
                                 ArrayList<String> selected) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.KEY_SINGLE, isSingle);
        intent.putExtra(ImageSelectorActivity.KEY_MAX_COUNT, isSingle ? 1 : maxSelectCount);
        if (selected != null) {
            intent.putStringArrayListExtra(ImageSelectorActivity.KEY_SELECTED, new ArrayList<>(selected));
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
