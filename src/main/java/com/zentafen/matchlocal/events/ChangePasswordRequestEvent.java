package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.client.session.ClientSessionStore;
import com.zentafen.matchlocal.appbase.MatchApplication;

/**
 * Changes the member's password; the token is the captcha token obtained before the change.
 */
public class ChangePasswordRequestEvent extends BaseRequestEvent<ChangePasswordResponseEvent> {

    private final String newPassword;
    private final String token;

    public ChangePasswordRequestEvent(String newPassword, String token) {
        this.newPassword = newPassword;
        this.token = token;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getToken() {
        return token;
    }

    /**
     * The signed-in member's email, from the stored session; null without one.
     */
    public String getEmail() {
        ClientSessionStore.Session session = ClientSessionStore.getInstance().getSession(MatchApplication.getInstance());
        return session == null ? null : session.getUserName();
    }

    /**
     * The password the member signed in with, from the stored session; null without one.
     */
    public String getCurrentPassword() {
        ClientSessionStore.Session session = ClientSessionStore.getInstance().getSession(MatchApplication.getInstance());
        return session == null ? null : session.getPassword();
    }
}
