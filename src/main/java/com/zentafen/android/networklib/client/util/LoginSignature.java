package com.zentafen.android.networklib.client.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a login: HMAC-SHA256 over "email:password" (UTF-8), keyed with the session token the
 * request is sent with, as Base64 without line breaks. An empty or null token is an empty key
 * (HMAC zero-pads keys, so this is the same as a single zero byte).
 */
public final class LoginSignature {

    private static final String ALGORITHM = "HmacSHA256";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private LoginSignature() {
    }

    public static String create(String email, String password, String sessionToken) {
        String message = (email != null ? email : "") + ":" + (password != null ? password : "");
        byte[] key = sessionToken == null || sessionToken.isEmpty() ? new byte[]{0} : sessionToken.getBytes(UTF_8);
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(key, ALGORITHM));
            return Base64.encodeToString(mac.doFinal(message.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("HmacSHA256 unavailable", e);
        }
    }
}
