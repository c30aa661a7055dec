/*
 * Turns three integer flags into booleans; each check is true only when its field is exactly 1.
 */
package com.galvadex.show.bean;

public class UserStateBean {
    private int star;
    private int actor;
    private int merchant;

    public boolean isArtist() {
        return actor == 1;
    }

    public boolean isBusiness() {
        return merchant == 1;
    }

    public boolean isNetworker() {
        return star == 1;
    }
}
