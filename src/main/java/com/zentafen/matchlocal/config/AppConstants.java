package com.zentafen.matchlocal.config;

/**
 * App-wide constants.
 */
public final class AppConstants {

    /** How many times in all the six-month upgrade dialog is shown (at most once a day). */
    public static final int MAX_UPGRADE_DIALOG_DISPLAY_TIMES = 3;

    private AppConstants() {
    }
}
