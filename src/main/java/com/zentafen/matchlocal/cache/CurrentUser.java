package com.zentafen.matchlocal.cache;

import com.zentafen.matchlocal.prefs.AppPreferences;

/**
 * Static accessors for the signed-in member, read from AppPreferences on every call (the stored
 * copy is {@link com.zentafen.android.networklib.model.CurrentUser}). The common accessors are the
 * ones of {@link CurrentUserCache}; without a stored member, strings are "" (ids null), numbers
 * -1 and checks false, so isPremium is false unless the server said otherwise.
 */
public final class CurrentUser {

    private CurrentUser() {
    }

    public static com.zentafen.android.networklib.model.CurrentUser getCurrentUser() {
        return AppPreferences.getCurrentUser();
    }

    public static void saveCurrentUser(com.zentafen.android.networklib.model.CurrentUser currentUser) {
        CurrentUserCache.saveCurrentUser(currentUser);
    }

    /**
     * Stores a member held under its base type: as is when it is a full member (as getCurrentUser
     * hands it out), else with its fields carried over into one.
     */
    public static void saveCurrentUser(com.zentafen.android.networklib.model.User user) {
        if (user == null || user instanceof com.zentafen.android.networklib.model.CurrentUser) {
            saveCurrentUser((com.zentafen.android.networklib.model.CurrentUser) user);
            return;
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        saveCurrentUser(gson.fromJson(gson.toJsonTree(user), com.zentafen.android.networklib.model.CurrentUser.class));
    }

    public static void clearCurrentUser() {
        CurrentUserCache.clearCurrentUser();
    }

    /** The member's auth token as stored with the member; "" when signed out. */
    public static String getAboutMe() {
        return CurrentUserCache.getAboutMe();
    }

    public static String getUserId() {
        return CurrentUserCache.getUserId();
    }

    public static String getProfileId() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getProfileId() : null;
    }

    public static String getDisplayName() {
        return CurrentUserCache.getDisplayName();
    }

    public static String getLocation() {
        return CurrentUserCache.getLocation();
    }

    /**
     * The signed-in member's profile id as a number, 0 when signed out (own-profile requests and
     * checks, per-member keys, the profile id extras).
     */
    public static int getNumericProfileId() {
        String profileId = getProfileId();
        try {
            return profileId != null ? Integer.parseInt(profileId) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getOccupation() {
        return CurrentUserCache.getOccupation();
    }

    public static String getPhotoUrl() {
        return CurrentUserCache.getPhotoUrl();
    }

    /** The purchase receipt stored with the member, null when there is none. */
    public static String getReceipt() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getReceipt() : null;
    }

    /** Server flag; false without a stored member. */
    public static boolean isPremium() {
        return CurrentUserCache.isPremium();
    }

    /** Server flag; false without a stored member. */
    public static boolean isPrivateModeEligible() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        return currentUser != null && currentUser.isPrivateModeEligible();
    }

    public static boolean isMale() {
        return CurrentUserCache.isMale();
    }

    public static boolean isFemale() {
        return CurrentUserCache.isFemale();
    }

    /** Needs a stored member; the flag is saved with it. */
    public static void setOnboardingComplete() {
        CurrentUserCache.setOnboardingComplete();
    }
}
