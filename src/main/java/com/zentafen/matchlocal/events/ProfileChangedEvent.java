package com.zentafen.matchlocal.events;

/**
 * Posted sticky when the member's own profile (photos, captions) changed and should be reloaded.
 */
public class ProfileChangedEvent {

    private final boolean changed;

    public ProfileChangedEvent(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }
}
