/*
 * Immutable event carrying one integer type code fixed at construction.
 */
package com.galvadex.show.event;

public class NoticeUpdateEvent {

    public final int type;

    public NoticeUpdateEvent(int type) {
        this.type = type;
    }
}
