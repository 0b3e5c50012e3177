package com.zentafen.android.networklib.client.util;

import android.util.Base64;

/**
 * Base64 for request bodies (one line, no wrapping).
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
