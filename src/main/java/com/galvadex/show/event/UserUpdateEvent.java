/*
 * Immutable event carrying a single integer type code.
 */
package com.galvadex.show.event;

/**
 * 用户信息更新
 */
public class UserUpdateEvent {

    public final int type;

    public UserUpdateEvent(int type) {
        this.type = type;
    }
}
