/*
 * Wraps a single code string, readable through a getter and shown by toString.
 */
package com.galvadex.show.bean;

public class CodeBean {
    private String code;

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "CodeBean{" +
                "code='" + code + '\'' +
                '}';
    }
}
