/*
 * Lists the Private Mode states, each with a string value, and converts strings or numeric codes
 * into constants. The string converter throws when nothing matches. The code converter logs a
 * warning and falls back to ELIGIBLE_TO_PURCHASE instead.
 */
package com.zentafen.matchlocal.flows.profile.addon.privatemode;

import com.zentafen.matchlocal.logging.Logger;

/**
 * Private mode status
 */
public enum PrivateModeStatus {
    ELIGIBLE_TO_PURCHASE("EligibleToPurchase"),
    SETTING_OFF("SettingOff"),
    SETTING_ON_AND_PROFILE_VISIBLE("SettingOnAndMyProfileVisible"),
    SETTING_ON_AND_PROFILE_NOT_VISIBLE("SettingOnAndMyProfileNotVisible");


    private final String value;

    public String getValue() {
        return value;
    }

    PrivateModeStatus(String value) {
        this.value = value;
    }

    /**
     * Compares ignoring case, so "settingoff" gives SETTING_OFF; a null or unknown string throws
     * IllegalArgumentException.
     */
    public static PrivateModeStatus fromValue(String v) {
        for (PrivateModeStatus c : PrivateModeStatus.values()) {
            if (c.getValue().equalsIgnoreCase(v)) { // don't  use equals function as it is case-sensitive
                return c;
            }
        }
        throw new IllegalArgumentException(String.format("There is no value with name '%s' in Enum %s", v, PrivateModeStatus.class.getName()));
    }

    public static PrivateModeStatus fromCode(int privateModeStatus) {
        // Codes 1 and 2 both map to SETTING_OFF, so a constant cannot be turned back into a unique
        // code. For example, 4 gives SETTING_ON_AND_PROFILE_NOT_VISIBLE, while 7 logs a warning
        // and gives ELIGIBLE_TO_PURCHASE.
        switch (privateModeStatus) {
            case 0:
                return ELIGIBLE_TO_PURCHASE;
            case 1:
            case 2:
                return SETTING_OFF;
            case 3:
                return SETTING_ON_AND_PROFILE_VISIBLE;
            case 4:
                return SETTING_ON_AND_PROFILE_NOT_VISIBLE;
            default:
                Logger.warn(PrivateModeStatus.class.getSimpleName(), "fromPrivateModeStatus: unknown privateModeStatus: " + privateModeStatus);
                return ELIGIBLE_TO_PURCHASE;
        }
    }
}
