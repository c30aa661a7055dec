/*
 * Immutable event payload carrying one integer type code.
 */
package com.galvadex.show.event;

public class ApplyUpdateEvent {

    public final int type;

    public ApplyUpdateEvent(int type) {
        this.type = type;
    }
}
