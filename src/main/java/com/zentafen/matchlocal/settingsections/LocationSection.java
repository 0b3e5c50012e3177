package com.zentafen.matchlocal.settingsections;

import com.zentafen.matchlocal.settingsections.base.SettingsSection;

/**
 * Search settings group for where to search from.
 */
public class LocationSection extends SettingsSection {
    public LocationSection() {
        super("Location");
        addSetting("use_current_location", "Search near my current location");
    }
}
