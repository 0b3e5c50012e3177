/*
 * Static accessors over the current user stored in AppPreferences: each getter reads the stored
 * user afresh through getCurrentUser and returns one field, or a fixed fallback when no user is
 * stored. No state is kept in this class, so writes go back through saveCurrentUser and
 * clearCurrentUser.
 */
package com.zentafen.matchlocal.cache;

import com.zentafen.matchlocal.prefs.AppPreferences;

public final class CurrentUserCache {

    public static com.zentafen.android.networklib.model.CurrentUser getCurrentUser() {
        return AppPreferences.getCurrentUser();
    }

    /**
     * Strings fall back to an empty string when no user is stored, while getUserId and getPhotoUrl
     * fall back to null.
     */
    public static String getDisplayName() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getDisplayName() : "";
    }

    public static String getLocation() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getLocation() : "";
    }

    /**
     * Returns -1 when no user is stored, as getCreatedAt does, so callers can tell a missing user
     * from a stored value.
     */
    public static int getAge() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getAge() : -1;
    }

    public static String getUserId() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getUserId() : null;
    }

    public static String getOccupation() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getOccupation() : "";
    }

    public static long getCreatedAt() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getCreatedAt() : -1;
    }

    public static String getPhotoUrl() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getPhotoUrl() : null;
    }

    public static String getAboutMe() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getAboutMe() : "";
    }

    /**
     * False when no user is stored.
     */
    public static boolean isPremium() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        return currentUser != null && currentUser.isPremium();
    }

    /**
     * Gender is compared after toLowerCase, so any casing of male matches; a missing user or null
     * gender gives false, and any other value makes both isMale and isFemale false.
     */
    public static boolean isMale() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        return currentUser != null && (currentUser.getGender() != null && currentUser.getGender().toLowerCase().equals("male"));
    }

    public static boolean isFemale() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        return (currentUser != null && currentUser.getGender() != null && currentUser.getGender().toLowerCase().equals("female"));
    }

    /**
     * Expects a stored user, since the value from getCurrentUser is used without a null check; the
     * flag is persisted by saving the whole user back.
     */
    public static void setOnboardingComplete() {
        com.zentafen.android.networklib.model.CurrentUser currentUser = getCurrentUser();
        currentUser.setOnboardingComplete(true);
        saveCurrentUser(currentUser);
    }

    public static void saveCurrentUser(com.zentafen.android.networklib.model.CurrentUser currentUser) {
        AppPreferences.setCurrentUser(currentUser);
    }

    public static void clearCurrentUser() {
        AppPreferences.setCurrentUser((com.zentafen.android.networklib.model.CurrentUser) null);
    }
}
