/*
 * Fixes title and sole setting in the constructor; every instance is alike.
 */
package com.zentafen.matchlocal.settingsections;

import com.zentafen.matchlocal.settingsections.base.SettingsSection;

/**
 * Search settings group for photos.
 */
public class PhotoSection extends SettingsSection {
    public PhotoSection() {
        super("Photos");
        // Key stored when checked.
        addSetting("photos_only", "Only show members with photos");
    }
}
