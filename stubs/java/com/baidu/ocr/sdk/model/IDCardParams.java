// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no public registry serves.
package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * What to recognise: the photo of a card and which side of it the photo shows.
 */
public class IDCardParams {

    private File imageFile;
    private String idCardSide;
    /** Whether a rotated photo is turned upright first; the stand-in reads no pixels. */
    private boolean detectDirection;
    /** JPEG quality (0-100) the photo is sent with; the stand-in sends nothing. */
    private int imageQuality = 100;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * "front" or "back".
     */
    public String getIdCardSide() {
        return idCardSide;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setImageQuality(int imageQuality) {
        if (imageQuality < 0 || imageQuality > 100) {
            throw new IllegalArgumentException("imageQuality must be 0..100: " + imageQuality);
        }
        this.imageQuality = imageQuality;
    }
}
