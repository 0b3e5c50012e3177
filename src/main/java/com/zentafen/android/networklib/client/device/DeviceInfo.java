package com.zentafen.android.networklib.client.device;

import android.os.Build;

/**
 * Facts about the device for the User-Agent.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The Android release, e.g. "9". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
