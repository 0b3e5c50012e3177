package com.zentafen.matchlocal.events;

import android.content.Context;
import android.provider.Settings;

import com.zentafen.android.networklib.client.UserAgentHelper;
import com.zentafen.android.networklib.model.AppEventExtras;
import com.zentafen.android.networklib.model.TrackingRequest;
import com.zentafen.matchlocal.appbase.MatchApplication;

/**
 * Records an app event under a name, with optional extras. A caller may hand over a ready
 * tracking request; otherwise one is built from this device when the event is sent.
 */
public class ApplicationEventTrackingRequestEvent extends BaseRequestEvent<Object> {

    private final String eventName;
    private AppEventExtras extras;
    private TrackingRequest trackingRequest;

    public ApplicationEventTrackingRequestEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setExtras(AppEventExtras extras) {
        this.extras = extras;
    }

    public void setTrackingRequest(TrackingRequest trackingRequest) {
        this.trackingRequest = trackingRequest;
    }

    /**
     * The request given through setTrackingRequest, else one for this device (android id, app
     * version, user agent) carrying the event name and extras.
     */
    public TrackingRequest getTrackingRequest() {
        if (trackingRequest != null) {
            return trackingRequest;
        }
        Context context = MatchApplication.getInstance();
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Left empty when the package info cannot be read.
        }
        TrackingRequest request = new TrackingRequest(deviceId, appVersion);
        request.setUserAgent(UserAgentHelper.getUserAgent(context));
        request.setEventName(eventName);
        request.setExtras(extras);
        return request;
    }
}
