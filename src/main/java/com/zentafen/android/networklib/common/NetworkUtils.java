package com.zentafen.android.networklib.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zentafen.matchlocal.cache.CurrentUser;

import java.util.UUID;

/**
 * Session and site facts the requests need: the signed-in member's id, the site the app serves
 * (see {@link SiteCodeHelper}) and what that site offers, and the device's connectivity.
 */
public final class NetworkUtils {

    /** Site whose registration asks for a postal code and which has events, SMS and bucket lists. */
    private static final int MAIN_SITE = 1;
    /** Site that requires age and ID verification. */
    private static final int VERIFYING_SITE = 3;

    /** One id per app process, prefixed to tracked event names. */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private NetworkUtils() {
    }

    /** The signed-in member's numeric id; 0 when signed out or when the stored id is not a number. */
    public static int getUserId() {
        String userId = CurrentUser.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }
        try {
            return Integer.parseInt(userId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getSiteCode() {
        return SiteCodeHelper.SITE_CODE;
    }

    public static boolean isSiteCodeOne() {
        return getSiteCode() == MAIN_SITE;
    }

    /** The site id; the app addresses sites by their site code. */
    public static int getSiteId() {
        return getSiteCode();
    }

    /** The brand the app belongs to, one per site. */
    public static int getBrandId() {
        return getSiteCode();
    }

    /** The site network; 3 is the one whose members must verify their age. */
    public static int getNetworkType() {
        return getSiteCode();
    }

    /** 3 adds the ID-verification step; 0 means no ID verification. */
    public static int getIdVerificationMode() {
        return getSiteCode() == VERIFYING_SITE ? 3 : 0;
    }

    /** 1 registers by postal code (main site); 2 by country, state and city. */
    public static int getRegistrationVersion() {
        return getSiteCode() == MAIN_SITE ? 1 : 2;
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    /** Members are named by first name rather than by a user handle. */
    public static boolean useFirstname() {
        return true;
    }

    public static boolean supportsFirstNameConstraint() {
        return useFirstname();
    }

    /** Names are checked against the server's constraints before they are saved. */
    public static boolean isUsernameValidationEnabled() {
        return true;
    }

    public static boolean isBucketListEnabled() {
        return getSiteCode() == MAIN_SITE;
    }

    public static boolean isEventsAvailable() {
        return getSiteCode() == MAIN_SITE;
    }

    public static boolean isSmsSupported() {
        return getSiteCode() == MAIN_SITE;
    }

    /** Whether the device has a connected network; false when no Context is known yet. */
    public static boolean isOnline() {
        LocalPreferences prefs = LocalPreferences.peek();
        return prefs != null && isConnected(prefs.getContext());
    }

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
