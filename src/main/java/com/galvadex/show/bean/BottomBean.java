package com.galvadex.show.bean;

/**
 * One bottom tab from assets/bottom_bar.json: its title and the resource names of its icon when
 * not selected and when selected (resolved by BottomBar).
 */
public class BottomBean {
    private String title;
    private String iconNormal;
    private String iconSelect;

    public String getTitle() {
        return title;
    }

    public String getIconNormal() {
        return iconNormal;
    }

    public String getIconSelect() {
        return iconSelect;
    }
}
