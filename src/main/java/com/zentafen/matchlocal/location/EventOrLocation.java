package com.zentafen.matchlocal.location;

import java.util.concurrent.TimeUnit;

/**
 * Timing of the member's location refreshes.
 */
public final class EventOrLocation {
    /** A stored location older than this is refreshed when an activity starts. */
    public static final long LOCATION_EXPIRATION_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(1);

    private EventOrLocation() {
    }
}
