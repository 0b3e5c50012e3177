package com.zentafen.matchlocal.events;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Records this device on an app event (for example "app_open").
 */
public class DeviceTrackingRequestEvent extends BaseRequestEvent<Object> {

    private final String eventName;

    public DeviceTrackingRequestEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * The event name with the device's maker, model and Android version.
     */
    public Map<String, String> getDeviceData() {
        Map<String, String> data = new HashMap<>();
        data.put("eventName", eventName);
        data.put("manufacturer", Build.MANUFACTURER);
        data.put("model", Build.MODEL);
        data.put("osVersion", Build.VERSION.RELEASE);
        return data;
    }
}
