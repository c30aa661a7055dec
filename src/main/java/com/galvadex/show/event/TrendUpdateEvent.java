/*
 * Immutable event whose only content is an integer type code.
 */
package com.galvadex.show.event;

public class TrendUpdateEvent {

    public final int type;

    public TrendUpdateEvent(int type) {
        this.type = type;
    }
}
