/*
 * Fixes title and sole setting in the constructor; every instance holds the same entry.
 */
package com.zentafen.matchlocal.settingsections;

import com.zentafen.matchlocal.settingsections.base.SettingsSection;

/**
 * Search settings group for verified members.
 */
public class VerificationSection extends SettingsSection {
    public VerificationSection() {
        super("Verification");
        // Key stored when checked.
        addSetting("verified_only", "Only show verified members");
    }
}
