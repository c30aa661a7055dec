/*
 * Marker event with no fields; being posted is its whole signal.
 */
package com.galvadex.show.event;

/**
 * 纠纷列表信息更新
 */
public class DisputeUpdateEvent {

    public DisputeUpdateEvent() {
    }
}
