/*
 * Carries a page code and an optional event name for tracking a page view, both fixed at
 * construction.
 */
package com.zentafen.matchlocal.events;

/**
 * Records a page view (and optionally a named event on it).
 */
public class PageCodeEventTrackingRequestEvent extends BaseRequestEvent<Object> {

    private final String pageCode;
    private final String eventName;

    public PageCodeEventTrackingRequestEvent(String pageCode, String eventName) {
        this.pageCode = pageCode;
        this.eventName = eventName;
    }

    /**
     * Leaves the event name null, which stands for a plain page view.
     */
    public PageCodeEventTrackingRequestEvent(String pageCode) {
        this(pageCode, null);
    }

    public String getPageCode() {
        return pageCode;
    }

    /**
     * Null when the event was built from the page code alone.
     */
    public String getEventName() {
        return eventName;
    }
}
