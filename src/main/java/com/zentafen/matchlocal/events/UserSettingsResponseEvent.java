/*
 * Typed answer that exposes its body as UserSettings.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.UserSettings;

/**
 * The member's account settings.
 */
public class UserSettingsResponseEvent extends BaseResponseEvent<UserSettings> {

    /**
     * Each call goes back to getBodyAs; this class keeps no copy.
     */
    public UserSettings getUserSettings() {
        return getBodyAs(UserSettings.class);
    }
}
