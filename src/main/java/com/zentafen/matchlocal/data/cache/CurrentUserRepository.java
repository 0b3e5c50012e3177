package com.zentafen.matchlocal.data.cache;

import com.zentafen.android.networklib.model.CurrentUser;

/**
 * Read access to the signed-in member for screens that hold the member model itself under the
 * name CurrentUser; reads go through {@link com.zentafen.matchlocal.cache.CurrentUser}.
 */
public final class CurrentUserRepository {

    private CurrentUserRepository() {
    }

    /** The stored member, or null when signed out. */
    public static CurrentUser getCurrentUser() {
        return com.zentafen.matchlocal.cache.CurrentUser.getCurrentUser();
    }

    /** The member's user id, null when signed out. */
    public static String getUserId() {
        return com.zentafen.matchlocal.cache.CurrentUser.getUserId();
    }
}
