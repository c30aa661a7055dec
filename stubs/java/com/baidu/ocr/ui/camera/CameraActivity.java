// Stand-in for the capture screen of the Baidu OCR SDK (com.baidu.ocr.ui.camera.CameraActivity),
// which no public registry serves. It opens no camera: it writes a small solid-colour JPEG to the
// requested file and returns at once.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Takes a "photo" into the file named by {@link #KEY_OUTPUT_FILE_PATH} and finishes with
 * RESULT_OK and the {@link #KEY_CONTENT_TYPE} it was given, or RESULT_CANCELED when no file
 * was named or it could not be written.
 */
public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        String contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        if (TextUtils.isEmpty(contentType)) {
            contentType = CONTENT_TYPE_GENERAL;
        }

        if (!TextUtils.isEmpty(path) && writePhoto(new File(path), contentType)) {
            Intent data = new Intent();
            data.putExtra(KEY_CONTENT_TYPE, contentType);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Card sides get a card-shaped picture, anything else a square one.
     */
    private boolean writePhoto(File file, String contentType) {
        boolean card = CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)
                || CONTENT_TYPE_ID_CARD_BACK.equals(contentType);
        Bitmap bitmap = card
                ? Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);

        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            bitmap.recycle();
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // The picture was written or the result is already false.
                }
            }
        }
    }
}
