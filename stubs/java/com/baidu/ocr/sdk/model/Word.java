// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no public registry serves.
package com.baidu.ocr.sdk.model;

/**
 * One recognised field of a card.
 */
public class Word {

    private final String words;

    public Word(String words) {
        this.words = words;
    }

    /**
     * The recognised text.
     */
    public String getWords() {
        return words;
    }

    @Override
    public String toString() {
        return String.valueOf(words);
    }
}
