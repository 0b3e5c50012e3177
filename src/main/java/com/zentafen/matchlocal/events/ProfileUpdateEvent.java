package com.zentafen.matchlocal.events;

/**
 * Posted sticky when profile data shown in lists (block, hide, like state) changed and should be refreshed.
 */
public class ProfileUpdateEvent {

    private final boolean updated;

    public ProfileUpdateEvent(boolean updated) {
        this.updated = updated;
    }

    public boolean isUpdated() {
        return updated;
    }
}
