// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.OCR), which no public registry serves. It
// reaches no server and reads no pixels: the access token is made locally, and an ID card side is
// "recognised" only when a test handed in its fields with setTestResult(...). Every answer arrives
// on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Process-wide OCR client. {@link #initAccessToken} must succeed before anything is recognised;
 * {@link #release()} drops the token, the answers not yet delivered and the instance.
 */
public class OCR {

    private static final String SIDE_FRONT = "front";
    private static final String SIDE_BACK = "back";

    /**
     * Per side ("front"/"back"): the card a test put in front of the camera.
     */
    private static final Map<String, IDCardResult> testResults = new HashMap<>();

    private static OCR instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile AccessToken accessToken;

    private OCR() {
    }

    public static synchronized OCR getInstance() {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * Test hook: from now on a photo of {@code idCardSide} ("front" or "back") is recognised as a
     * card with this name and number (use null for the back, which shows neither).
     */
    public static void setTestResult(String idCardSide, String name, String idNumber) {
        if (!SIDE_FRONT.equals(idCardSide) && !SIDE_BACK.equals(idCardSide)) {
            throw new IllegalArgumentException("idCardSide must be front or back: " + idCardSide);
        }
        synchronized (testResults) {
            testResults.put(idCardSide, new IDCardResult(idCardSide,
                    new Word(name == null ? "" : name), new Word(idNumber == null ? "" : idNumber)));
        }
    }

    /**
     * Test hook: no side is recognised any more.
     */
    public static void clearTestResults() {
        synchronized (testResults) {
            testResults.clear();
        }
    }

    /**
     * Issues the token that unlocks recognition and reports it to {@code listener}.
     */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        if (context == null) {
            postError(listener, new OCRError("context == null"));
            return;
        }
        final AccessToken token = new AccessToken(UUID.randomUUID().toString());
        accessToken = token;
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(token);
            }
        });
    }

    /**
     * The licence the capture screen's quality check runs with: the current access token, or
     * null before {@link #initAccessToken} succeeded.
     */
    public String getLicense() {
        AccessToken token = accessToken;
        return token == null ? null : token.getAccessToken();
    }

    /**
     * Recognises the photo in {@code params}: onResult with the card a test handed in for that
     * side, else onError (also without token, photo or a valid side).
     */
    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        if (accessToken == null) {
            postError(listener, new OCRError("access token not initialised"));
            return;
        }
        if (params == null) {
            postError(listener, new OCRError("params == null"));
            return;
        }
        String side = params.getIdCardSide();
        if (!SIDE_FRONT.equals(side) && !SIDE_BACK.equals(side)) {
            postError(listener, new OCRError("unknown id card side: " + side));
            return;
        }
        File image = params.getImageFile();
        if (image == null || !image.isFile() || image.length() == 0) {
            postError(listener, new OCRError("image file not found: " + image));
            return;
        }
        final IDCardResult result;
        synchronized (testResults) {
            result = testResults.get(side);
        }
        if (result == null) {
            postError(listener, new OCRError("no ID card recognised on the " + side + " image"));
            return;
        }
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    /**
     * Drops the token, every answer not yet delivered and the shared instance.
     */
    public void release() {
        accessToken = null;
        handler.removeCallbacksAndMessages(null);
        synchronized (OCR.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void postError(final OnResultListener<?> listener, final OCRError error) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
