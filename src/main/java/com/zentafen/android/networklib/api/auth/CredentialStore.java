package com.zentafen.android.networklib.api.auth;

import android.content.Context;

import com.zentafen.android.networklib.client.session.ClientSessionStore;

/**
 * Saves the credentials of a successful login and forgets them on sign-out. They are kept in
 * {@link ClientSessionStore}, where the session and password checks read them.
 */
public final class CredentialStore {

    private static final CredentialStore INSTANCE = new CredentialStore();

    private CredentialStore() {
    }

    public static CredentialStore getInstance() {
        return INSTANCE;
    }

    public void saveCredentials(Context context, String userName, String password) {
        ClientSessionStore.getInstance().saveSession(context, userName, password);
    }

    public void clearCredentials(Context context) {
        ClientSessionStore.getInstance().clearSession(context);
    }
}
