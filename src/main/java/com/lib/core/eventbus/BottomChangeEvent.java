package com.lib.core.eventbus;

/**
 * Asks the main screen to switch its bottom bar to the tab at position.
 */
public class BottomChangeEvent {
    public int position;

    public BottomChangeEvent(int position) {
        this.position = position;
    }
}
