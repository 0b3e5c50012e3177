package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.cache.CurrentUser;

/**
 * Request for shortcut data about the signed-in member, carrying the shortcut name and whether it
 * came from a shortcut.
 */
public class ShortcutDataRequestEvent extends BaseRequestEvent<ShortcutDataResponseEvent> {
    /**
     * No constructor or setter in this class assigns these fields, so they start as null and
     * false.
     */
    private String shortcut;
    private boolean fromShortcut;

    public String getShortcut() {
        return shortcut;
    }

    public boolean isFromShortcut() {
        return fromShortcut;
    }

    /** Shortcut data is asked for the signed-in member. */
    public String getUserId() {
        // Read from CurrentUser at each call, not stored in the event.
        return CurrentUser.getUserId();
    }
}
