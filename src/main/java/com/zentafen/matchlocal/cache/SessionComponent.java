package com.zentafen.matchlocal.cache;

import android.text.TextUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The member's session as the app keeps it: signed in while an auth token is stored with the
 * current user.
 */
@Singleton
public class SessionComponent {

    @Inject
    public SessionComponent() {
    }

    /** The stored auth token, "" when signed out. */
    public String getAuthToken() {
        String token = CurrentUser.getAboutMe();
        return token != null ? token : "";
    }

    public boolean isSignedIn() {
        return !TextUtils.isEmpty(getAuthToken());
    }
}
