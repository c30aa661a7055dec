// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no public registry serves.
package com.baidu.ocr.sdk.exception;

/**
 * Why an OCR request failed.
 */
public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
