/*
 * Holds an integer result and a URL string, both read-only.
 */
package com.galvadex.show.bean;

public class InviteBean {
    private int result;
    private String url;

    public int getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }
}
