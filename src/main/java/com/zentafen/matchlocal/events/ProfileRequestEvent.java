/*
 * Each constructor keys the request either by numeric id or by username, leaving the other at its
 * default.
 */
package com.zentafen.matchlocal.events;

/**
 * Request for a member profile.
 */
public class ProfileRequestEvent extends BaseRequestEvent<ProfileResponseEvent> {

    private final int profileId;
    private final String username;

    public ProfileRequestEvent(final int profileId) {
        this.profileId = profileId;
        // In the numeric form, username stays null.
        this.username = null;
    }

    public ProfileRequestEvent(final String username) {
        // In the username form, profileId is 0, so a reader can tell the two forms apart by these
        // defaults.
        this.profileId = 0;
        this.username = username;
    }

    public int getProfileId() {
        return profileId;
    }

    public String getUsername() {
        return username;
    }
}
