// Stand-in for the CameraLibrary (com.cjt2325.cameralibrary.listener.ErrorListener), which no
// registry serves.
package com.cjt2325.cameralibrary.listener;

/**
 * Receives the failures of {@link com.cjt2325.cameralibrary.JCameraView}.
 */
public interface ErrorListener {

    /** Capturing or saving failed. */
    void onError();

    /** Recording needs the RECORD_AUDIO permission, which is not granted. */
    void AudioPermissionError();
}
