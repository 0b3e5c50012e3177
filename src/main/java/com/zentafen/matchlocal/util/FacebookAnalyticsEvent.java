package com.zentafen.matchlocal.util;

/**
 * An app event for the Facebook SDK, posted on the EventBus; MatchApplication logs it with its
 * site code as the only parameter.
 */
public class FacebookAnalyticsEvent {

    private final String eventName;
    private final String siteCode;

    public FacebookAnalyticsEvent(String eventName, String siteCode) {
        this.eventName = eventName;
        this.siteCode = siteCode;
    }

    public String getEventName() {
        return eventName;
    }

    public String getSiteCode() {
        return siteCode;
    }
}
