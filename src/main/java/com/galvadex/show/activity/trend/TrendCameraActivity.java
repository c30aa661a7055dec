/*
 * Shows a JCameraView in full screen and turns its callbacks into an activity result. initView
 * tells the camera where to save and which buttons to offer, based on the door. It then registers
 * listeners. A captured bitmap is written as JPEG into the cache folder before the screen
 * finishes. A recording finishes with the path the library reports. Errors only show a toast, and
 * the left button closes the screen. onResume and onPause pass the lifecycle on to the camera
 * view.
 */
package com.galvadex.show.activity.trend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.WindowManager;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.lib.core.util.LogUtil;
import com.lib.core.util.ToastUtil;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Full-screen camera for a trend post. Door 0 ("拍摄", from the trend screens) allows a photo or a
 * video; door 1 ("拍照", from TrendAddActivity's image grid) allows photos only. The result carries
 * "xx_key_door" 0 with the photo's file path or 1 with the video's file path in "xx_key_intent".
 */
public class TrendCameraActivity extends XActivity {
    @BindView(R.id.jCameraView)
    JCameraView jCameraView;

    @Override
    public int create() {
        return R.layout.trend_camera_activity;
    }

    @Override
    public void initView() {
        super.initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        jCameraView.setSaveVideoPath(captureDir().getAbsolutePath());
        // Only door 1 limits the camera to photos; 0 or any other value offers both photo and
        // video.
        jCameraView.setFeatures(getDoor() == 1 ? JCameraView.BUTTON_STATE_ONLY_CAPTURE : JCameraView.BUTTON_STATE_BOTH);
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // The name comes from the current millisecond count, so each capture normally gets
                // its own file in the camera folder.
                File photo = new File(captureDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                try {
                    savePhoto(bitmap, photo);
                } catch (IOException e) {
                    LogUtil.e("TrendCameraActivity: " + e.getMessage());
                    ToastUtil.show("照片保存失败");
                    // If the write fails, no result is set and the screen stays open, so the user
                    // can shoot again.
                    return;
                }
                finishWithResult(0, photo.getAbsolutePath());
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // Door 1 tells the caller that this path points to a recording.
                finishWithResult(1, url);
            }
        });
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                ToastUtil.show("相机出错，请重试");
            }

            @Override
            public void AudioPermissionError() {
                ToastUtil.show("请开启录音权限");
            }
        });
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Finishing without setResult returns RESULT_CANCELED to the caller.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        // The camera is paused before super.onPause, which mirrors onResume, where it resumes
        // after super.
        jCameraView.onPause();
        super.onPause();
    }

    /**
     * Photos and videos are kept in the app's cache until they are uploaded.
     */
    private File captureDir() {
        File dir = new File(getCacheDir(), "camera");
        if (!dir.isDirectory()) {
            // The folder is made on first use and again if the cache was cleared. mkdirs also
            // creates any missing parents.
            dir.mkdirs();
        }
        return dir;
    }

    private void savePhoto(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // compress returns false when the bitmap cannot be encoded. Throwing here sends that
            // case down the same toast path as a failed write. 90 is the JPEG quality out of 100.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot encode " + file);
            }
        } finally {
            // The stream closes whether or not encoding succeeded.
            out.close();
        }
    }

    private void finishWithResult(int door, String path) {
        Intent intent = new Intent();
        intent.putExtra("xx_key_door", door);
        intent.putExtra("xx_key_intent", path);
        setResult(RESULT_OK, intent);
        finish();
    }
}
