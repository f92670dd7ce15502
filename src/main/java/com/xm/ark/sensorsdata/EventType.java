package com.xm.ark.sensorsdata;

/**
 * What a Sensors-style record does: track an event, or set the user's profile properties.
 */
public enum EventType {
    TRACK, PROFILE_SET, PROFILE_SET_ONCE;

    public boolean isTrack() {
        return this == TRACK;
    }

    public boolean isProfile() {
        return this == PROFILE_SET || this == PROFILE_SET_ONCE;
    }
}
