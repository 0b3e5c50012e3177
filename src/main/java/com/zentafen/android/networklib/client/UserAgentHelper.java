/*
 * Builds the header values that ApiClient's interceptor sends. The User-Agent is made from app
 * version, OS version, device name and screen size, and is forced to printable ASCII. The
 * Authorization value is a token with a fixed suffix appended.
 */
package com.zentafen.android.networklib.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zentafen.android.networklib.client.device.DeviceInfo;

import okio.Buffer;

public final class UserAgentHelper {
    public static String getUserAgent(Context context) {
        return buildUserAgent(context);
    }

    /**
     * Appends a fixed comma-separated suffix to the given string; a null argument yields "null"
     * followed by the suffix.
     */
    public static String appendSignature(String str) {
        return str + ",YOUR_APP_ID,13,76";
    }

    /**
     * Returns the installed package's versionName, or null when the package lookup fails; a null
     * result appears as "null" in the User-Agent.
     */
    private static String getAppVersion(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if ((packageInfo != null ? 1 : null) != null) {
            return packageInfo.versionName;
        }
        return null;
    }

    private static String buildUserAgent(Context context) {
        // Sanitised because device and manufacturer names can contain non-ASCII characters, and
        // OkHttp rejects header values outside printable ASCII.
        String format = String.format("client.example/%s Android/%s (%s; resolution %s)", getAppVersion(context), DeviceInfo.getOsVersion(), getDeviceName(), getScreenResolution(context));
        return sanitizeAscii(format);
    }

    // Replaces every character outside printable ASCII with '?'
    public static String sanitizeAscii(String str) {
        int length = str.length();
        int i = 0;
        // Fast path: if every code point lies in 32..126, the original string is returned. At the
        // first one outside that range, the prefix is copied into an okio Buffer and the rest is
        // rewritten with 63 ('?') for each bad code point. A surrogate pair counts as one code
        // point, so "Café😀" becomes "Caf??".
        while (i < length) {
            int codePointAt = str.codePointAt(i);
            if (!(codePointAt > 31 && codePointAt < 127)) {
                Buffer buffer = new Buffer();
                buffer.writeUtf8(str, 0, i);
                while (i < length) {
                    int codePointAt2 = str.codePointAt(i);
                    buffer.writeUtf8CodePoint(codePointAt2 > 31 && codePointAt2 < 127 ? codePointAt2 : 63);
                    i += Character.charCount(codePointAt2);
                }
                return buffer.readUtf8();
            }
            i += Character.charCount(codePointAt);
        }
        return str;
    }

    /**
     * Width and height in pixels of the default display, joined by "x", for example "1080x1920".
     */
    private static String getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return String.valueOf(displayMetrics.widthPixels) + "x" + String.valueOf(displayMetrics.heightPixels);
    }

    /**
     * Avoids repeating the maker's name. With manufacturer "acme", model "Acme X1" gives "Acme X1"
     * because the case-insensitive prefix matches. Model "X1" also gives "Acme X1", with the
     * capitalised manufacturer prepended.
     */
    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return model.regionMatches(true, 0, manufacturer, 0, manufacturer.length()) ? capitalize(model) : capitalize(manufacturer) + " " + model;
    }

    /**
     * Uppercases only the first character and leaves the rest as is; null or empty input returns
     * an empty string.
     */
    private static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char charAt = str.charAt(0);
        return Character.isUpperCase(charAt) ? str : Character.toUpperCase(charAt) + str.substring(1);
    }
}
