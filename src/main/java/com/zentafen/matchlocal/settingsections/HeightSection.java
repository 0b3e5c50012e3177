package com.zentafen.matchlocal.settingsections;

import com.zentafen.matchlocal.settingsections.base.SettingsSection;

/**
 * Search settings group for height, next to the height range bar.
 */
public class HeightSection extends SettingsSection {
    public HeightSection() {
        super("Height");
        addSetting("height_strict", "Only show members within my height range");
    }
}
