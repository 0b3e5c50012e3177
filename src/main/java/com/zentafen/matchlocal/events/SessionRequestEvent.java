package com.zentafen.matchlocal.events;

import android.provider.Settings;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.appbase.MatchApplication;

/**
 * Opens a server session. Without credentials the session is opened from the stored auth token
 * (an automatic login); with an email and password it signs that member in.
 */
public class SessionRequestEvent extends BaseRequestEvent<SessionResponseEvent> {

    private final String email;
    private final String password;
    private final boolean rememberMe;

    public SessionRequestEvent() {
        this(null, null, false);
    }

    public SessionRequestEvent(String email, String password, boolean rememberMe) {
        this.email = email;
        this.password = password;
        this.rememberMe = rememberMe;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    /**
     * True when credentials were given, so the session has to sign the member in.
     */
    public boolean needsAuth() {
        return email != null && !email.isEmpty() && password != null && !password.isEmpty();
    }

    public boolean isAutoLogin() {
        return !needsAuth();
    }

    /**
     * The auth token stored by the API client, null when there is none.
     */
    public String getAuthToken() {
        return ApiClient.getInstance() == null ? null : ApiClient.getInstance().getAuthToken();
    }

    public String getDeviceId() {
        return Settings.Secure.getString(MatchApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }
}
