package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.CurrentUser;

/**
 * The signed-in user, with the profile fields of {@link CurrentUser}.
 */
public class UserResponseEvent extends BaseResponseEvent<CurrentUser> {

    /**
     * The user, null when the call failed.
     */
    public CurrentUser getUser() {
        return getBodyAs(CurrentUser.class);
    }
}
