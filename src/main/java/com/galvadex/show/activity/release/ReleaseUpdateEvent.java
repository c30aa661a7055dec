/*
 * Immutable event that carries one integer type code, set once when it is constructed.
 */
package com.galvadex.show.activity.release;

public class ReleaseUpdateEvent {

    public final int type;

    public ReleaseUpdateEvent(int type) {
        this.type = type;
    }
}
