// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no public registry serves.
package com.baidu.ocr.sdk.model;

/**
 * The token that unlocks recognition requests.
 */
public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
