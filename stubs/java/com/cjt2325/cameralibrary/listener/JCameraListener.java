// Stand-in for the CameraLibrary (com.cjt2325.cameralibrary.listener.JCameraListener), which no
// registry serves.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

/**
 * Receives what {@link com.cjt2325.cameralibrary.JCameraView} captured.
 */
public interface JCameraListener {

    /** A photo was taken. */
    void captureSuccess(Bitmap bitmap);

    /** A video was saved at url (a file path); firstFrame is its first picture. */
    void recordSuccess(String url, Bitmap firstFrame);
}
