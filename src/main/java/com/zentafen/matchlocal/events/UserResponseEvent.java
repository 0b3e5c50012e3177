package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.User;

/**
 * The signed-in user.
 */
public class UserResponseEvent extends BaseResponseEvent<User> {

    /**
     * The user, null when the call failed.
     */
    public User getUser() {
        return getBodyAs(User.class);
    }
}
