package com.zentafen.android.networklib.client;

/**
 * Authorization header values for calls that pass the header themselves.
 */
public final class AuthHeader {

    private AuthHeader() {
    }

    /** The token with the app signature appended, as ApiClient sends it by default. */
    public static String appendSignature(String token) {
        return UserAgentHelper.appendSignature(token);
    }
}
