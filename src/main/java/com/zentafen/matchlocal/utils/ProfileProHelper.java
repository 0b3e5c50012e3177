package com.zentafen.matchlocal.utils;

import com.zentafen.matchlocal.prefs.AppPreferences;

/**
 * Profile Pro offers, from the purchase status and the free "lite" redemption flag the server
 * sent (both stored in prefs.AppPreferences). Nothing here grants Profile Pro.
 */
public final class ProfileProHelper {
    private ProfileProHelper() {
    }

    /** The member may redeem a free Profile Pro Lite. */
    public static boolean isProfileProLiteAvailable() {
        return AppPreferences.canRedeemProfileProLite();
    }

    /** The member has bought Profile Pro. */
    public static boolean isProfileProActive() {
        return AppPreferences.hasProfilePro();
    }

    /** The Profile Pro Lite landing is offered while Lite can be redeemed and Pro isn't active. */
    public static boolean shouldShowProfileProLanding() {
        return isProfileProLiteAvailable() && !isProfileProActive();
    }

    /** The purchase banner is shown to members without Pro who have no Lite offer. */
    public static boolean shouldShowProfileProBanner() {
        return !isProfileProActive() && !isProfileProLiteAvailable();
    }
}
