package com.zentafen.matchlocal.preferences;

import android.content.Context;

/**
 * The app preferences as the landing screen and tooltips use them: every static accessor of
 * {@link com.zentafen.matchlocal.prefs.AppPreferences} (same file, same keys), the names the
 * landing screen uses for some of them, and instance access to the general key/value file.
 */
public class AppPreferences extends com.zentafen.matchlocal.prefs.AppPreferences {

    protected AppPreferences() {
    }

    /** Key/value access (getInt, putString, ...) to the app's general preferences file. */
    public static com.zentafen.matchlocal.util.AppPreferences getInstance(Context context) {
        return com.zentafen.matchlocal.util.AppPreferences.getInstance(context);
    }

    public static void setMatchPhoneVerified(boolean verified) {
        setVerifiedMatchPhoneNumber(verified);
    }

    public static boolean isEnrolledForMissedConnection() {
        return enrolledForMissedConnection();
    }

    public static boolean isSmsCaptureEnabled() {
        return isSmsCapture();
    }

    public static void setNewLookTutorialDisplayed(boolean displayed) {
        setDisplayedNewLookTutorial(displayed);
    }

    /**
     * True when the six-month upgrade dialog may be shown now; a true answer counts as a
     * showing (see shouldShowUpgradeSixMonthDialog).
     */
    public static boolean tryShowSixMonthUpgradeDialog() {
        return shouldShowUpgradeSixMonthDialog();
    }

    public static long getCloseTheLoopCelebrationItemCount() {
        return getNumberOfCelebrationItems();
    }

    /**
     * True when the member's profile carries a visibility flag, i.e. its stored visibility is
     * not the default (1, visible to everyone), as with private mode.
     */
    public static boolean hasCurrentUserProfileFlag() {
        return getUserVisibility() != 1;
    }

    public static void incrementMatchPhoneDisplayedTimes() {
        incrementMatchPhoneDialogDisplayedTimes();
    }
}
