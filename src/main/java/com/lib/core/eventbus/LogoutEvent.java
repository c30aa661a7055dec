package com.lib.core.eventbus;

/**
 * Posted when the user logs out; the main screen then returns to the login screen.
 */
public class LogoutEvent {
    public boolean logout;

    public LogoutEvent(boolean logout) {
        this.logout = logout;
    }
}
