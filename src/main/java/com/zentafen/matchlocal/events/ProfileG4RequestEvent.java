/*
 * Request for a profile by its string id, carrying a version that is fixed at 0.
 */
package com.zentafen.matchlocal.events;

public class ProfileG4RequestEvent extends BaseRequestEvent<ProfileG4ResponseEvent> {

    private final int version;
    private final String profileId;

    public ProfileG4RequestEvent(final String profileId) {
        // The only constructor fixes the version, so getVersion is always 0.
        this.version = 0;
        this.profileId = profileId;
    }

    public int getVersion() {
        return version;
    }

    public String getProfileId() {
        return profileId;
    }
}
