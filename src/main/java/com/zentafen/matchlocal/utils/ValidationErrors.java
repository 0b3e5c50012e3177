package com.zentafen.matchlocal.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Local checks of registration form fields, used before (or instead of) the server's rules.
 */
public class ValidationErrors {
    /** 4 to 20 letters, digits or underscores, starting with a letter. */
    private static final Pattern HANDLE = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{3,19}$");
    /** US ZIP (12345 or 12345-6789) or another country's 3 to 10 letters, digits, spaces or dashes. */
    private static final Pattern POSTAL_CODE = Pattern.compile("^(\\d{5}(-\\d{4})?|[A-Za-z0-9][A-Za-z0-9 -]{1,8}[A-Za-z0-9])$");

    public boolean isValidHandle(String handle) {
        return handle != null && HANDLE.matcher(handle.trim()).matches();
    }

    public boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public boolean isValidPostalCode(String postalCode) {
        return postalCode != null && POSTAL_CODE.matcher(postalCode.trim()).matches();
    }
}
