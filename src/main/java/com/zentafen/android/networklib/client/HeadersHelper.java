package com.zentafen.android.networklib.client;

import android.content.Context;

/**
 * Header values for requests made outside ApiClient.
 */
public final class HeadersHelper {

    private HeadersHelper() {
    }

    /** The same User-Agent ApiClient sends. */
    public static String getUserAgent(Context context) {
        return UserAgentHelper.getUserAgent(context);
    }
}
