// Stand-in for the CameraLibrary (com.cjt2325.cameralibrary.listener.ClickListener), which no
// registry serves.
package com.cjt2325.cameralibrary.listener;

/**
 * A click on one of {@link com.cjt2325.cameralibrary.JCameraView}'s own buttons.
 */
public interface ClickListener {

    void onClick();
}
