// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no public registry serves.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Outcome of an OCR request; the stand-in calls it on the main thread.
 */
public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
