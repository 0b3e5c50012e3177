package com.zentafen.android.networklib.client.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Device identity for push registration and login.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** This install's device key: the platform's ANDROID_ID ("" when unavailable). */
    public static String getDeviceKey(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** Manufacturer and model, e.g. "Google Pixel 3" (the model alone when it already names the maker). */
    public static String getDeviceName(Context context) {
        String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
        String model = Build.MODEL != null ? Build.MODEL : "";
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * The login payload, a JSON object: email, password, deviceId, deviceName, osVersion,
     * appVersion, and deviceData as given by the caller (omitted when null).
     */
    public static String createLoginPayload(Context context, String email, String password, Object deviceData) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("email", email);
        payload.put("password", password);
        payload.put("deviceId", getDeviceKey(context));
        payload.put("deviceName", getDeviceName(context));
        payload.put("osVersion", Build.VERSION.RELEASE);
        payload.put("appVersion", DeviceInfo.getAppVersion(context));
        if (deviceData != null) {
            payload.put("deviceData", deviceData);
        }
        return new Gson().toJson(payload);
    }

    private static String capitalize(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        char first = value.charAt(0);
        return Character.isUpperCase(first) ? value : Character.toUpperCase(first) + value.substring(1);
    }
}
