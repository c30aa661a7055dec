// Stand-in for the CameraLibrary's camera view (com.cjt2325.cameralibrary.JCameraView), which no
// registry serves and which needs a camera device. No preview: its "拍照" button hands the
// listener a solid-colour placeholder photo, its "录像" button writes a small placeholder video
// file under the save-video path and hands its path; "返回" is the left button.
package com.cjt2325.cameralibrary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Process;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera screen body: a dark preview area and a bottom row of "返回", "拍照" and "录像" buttons.
 * {@link #setFeatures(int)} picks which of 拍照/录像 are shown. The buttons work between
 * {@link #onResume()} and {@link #onPause()} (from creation until the first onPause too).
 */
public class JCameraView extends FrameLayout {

    /** Photos only. */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    /** Videos only. */
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    /** Photos and videos. */
    public static final int BUTTON_STATE_BOTH = 0x103;

    private static final int PHOTO_WIDTH = 480;
    private static final int PHOTO_HEIGHT = 640;
    private static final int PHOTO_COLOR = 0xFF607D8B;
    private static final int VIDEO_FRAME_COLOR = 0xFF3F51B5;
    /** An MP4 "ftyp" box: enough for the file to be recognised as MP4; it holds no frames. */
    private static final byte[] PLACEHOLDER_VIDEO = {
            0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private final Button captureBtn;
    private final Button recordBtn;
    private final Button leftBtn;

    private String saveVideoPath;
    private JCameraListener cameraListener;
    private ErrorListener errorListener;
    private ClickListener leftClickListener;
    private boolean resumed = true;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        TextView previewTv = new TextView(context);
        previewTv.setText("相机预览");
        previewTv.setTextColor(Color.GRAY);
        addView(previewTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        leftBtn = addButton(bar, "返回");
        captureBtn = addButton(bar, "拍照");
        recordBtn = addButton(bar, "录像");
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        captureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        recordBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                record();
            }
        });
    }

    private Button addButton(LinearLayout bar, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** Folder the videos are written to; created when needed. */
    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    /** One of the BUTTON_STATE_* constants. */
    public void setFeatures(int state) {
        captureBtn.setVisibility(state == BUTTON_STATE_ONLY_RECORDER ? GONE : VISIBLE);
        recordBtn.setVisibility(state == BUTTON_STATE_ONLY_CAPTURE ? GONE : VISIBLE);
    }

    public void setJCameraLisenter(JCameraListener listener) {
        cameraListener = listener;
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    /** Called when "返回" is clicked. */
    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    /** Re-enables capturing; call from the activity's onResume. */
    public void onResume() {
        resumed = true;
        captureBtn.setEnabled(true);
        recordBtn.setEnabled(true);
    }

    /** Stops capturing until onResume; call from the activity's onPause. */
    public void onPause() {
        resumed = false;
        captureBtn.setEnabled(false);
        recordBtn.setEnabled(false);
    }

    private void capture() {
        if (!resumed || cameraListener == null) {
            return;
        }
        cameraListener.captureSuccess(placeholder(PHOTO_COLOR));
    }

    private void record() {
        if (!resumed) {
            return;
        }
        Context context = getContext();
        if (context.checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            if (errorListener != null) {
                errorListener.AudioPermissionError();
            }
            return;
        }
        File video;
        try {
            video = writePlaceholderVideo();
        } catch (IOException e) {
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        if (cameraListener != null) {
            cameraListener.recordSuccess(video.getAbsolutePath(), placeholder(VIDEO_FRAME_COLOR));
        }
    }

    private File writePlaceholderVideo() throws IOException {
        if (saveVideoPath == null) {
            throw new IOException("no save video path set");
        }
        File dir = new File(saveVideoPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File video = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        FileOutputStream out = new FileOutputStream(video);
        try {
            out.write(PLACEHOLDER_VIDEO);
        } finally {
            out.close();
        }
        return video;
    }

    private static Bitmap placeholder(int color) {
        Bitmap bitmap = Bitmap.createBitmap(PHOTO_WIDTH, PHOTO_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
