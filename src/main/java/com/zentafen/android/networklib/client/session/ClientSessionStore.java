package com.zentafen.android.networklib.client.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The member's sign-in credentials kept on the device, so a lost session can be re-created and the
 * current password checked before it is changed. Cleared on sign-out.
 */
public final class ClientSessionStore {

    private static final String PREFS_NAME = "networklib_client_session";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PASSWORD = "password";

    private static final ClientSessionStore INSTANCE = new ClientSessionStore();

    /** A stored user name and password. */
    public static final class Session {
        private final String userName;
        private final String password;

        Session(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }
    }

    private ClientSessionStore() {
    }

    public static ClientSessionStore getInstance() {
        return INSTANCE;
    }

    /** The stored session, or null when neither a user name nor a password is stored. */
    public Session getSession(Context context) {
        SharedPreferences prefs = prefs(context);
        String userName = prefs.getString(KEY_USER_NAME, null);
        String password = prefs.getString(KEY_PASSWORD, null);
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(password)) {
            return null;
        }
        return new Session(userName, password);
    }

    public void saveSession(Context context, String userName, String password) {
        prefs(context).edit()
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_PASSWORD, password)
                .apply();
    }

    /** Replaces the stored password, keeping the user name. */
    public void savePassword(Context context, String password) {
        prefs(context).edit().putString(KEY_PASSWORD, password).apply();
    }

    /** Stores the password typed during registration (same as {@link #savePassword}). */
    public void store(Context context, String password) {
        savePassword(context, password);
    }

    public void clearSession(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
