package com.zentafen.matchlocal.settingsections;

import com.zentafen.matchlocal.settingsections.base.SettingsSection;

/**
 * Search settings group for how far away members may live.
 */
public class DistanceSection extends SettingsSection {
    public DistanceSection() {
        super("Distance");
        addSetting("distance_10", "Within 10 miles");
        addSetting("distance_25", "Within 25 miles");
        addSetting("distance_50", "Within 50 miles");
        addSetting("distance_100", "Within 100 miles");
    }
}
