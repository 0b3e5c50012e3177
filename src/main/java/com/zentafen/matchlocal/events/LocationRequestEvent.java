package com.zentafen.matchlocal.events;

/**
 * Looks up the place at a device location.
 */
public class LocationRequestEvent extends BaseRequestEvent<LocationResponseEvent> {

    private final android.location.Location location;

    public LocationRequestEvent(android.location.Location location) {
        this.location = location;
    }

    public android.location.Location getLocation() {
        return location;
    }
}
