package com.zentafen.android.networklib.client.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zentafen.android.networklib.client.UserAgentHelper;

/**
 * Device and app facts sent with registration and session requests.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The same User-Agent ApiClient sends. */
    public static String getUserAgent(Context context) {
        return UserAgentHelper.getUserAgent(context);
    }

    /** The app's version name, "" when it cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version != null ? version : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
