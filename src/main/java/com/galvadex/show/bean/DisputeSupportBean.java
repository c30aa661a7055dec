/*
 * Holds a name, a progress value and a count, set to fixed initial values and exposed through
 * getters only.
 */
package com.galvadex.show.bean;

public class DisputeSupportBean {
    private String name = "小米";
    private int progress = 60;
    private int count = 12;

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public int getCount() {
        return count;
    }
}
