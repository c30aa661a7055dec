package com.lib.core.eventbus;

/**
 * Shows (count > 0) or hides the tip dot of the bottom tab at position.
 */
public class BottomTipsEvent {
    public int position;
    public int count;

    public BottomTipsEvent(int position, int count) {
        this.position = position;
        this.count = count;
    }
}
