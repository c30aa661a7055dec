// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no public registry serves.
package com.baidu.ocr.sdk.model;

/**
 * The fields read from one side of an ID card. The back carries neither name nor number, so
 * there both are empty words.
 */
public class IDCardResult {

    private final String idCardSide;
    private final Word name;
    private final Word idNumber;

    public IDCardResult(String idCardSide, Word name, Word idNumber) {
        this.idCardSide = idCardSide;
        this.name = name;
        this.idNumber = idNumber;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }
}
