/*
 * Request body holding a page code and an event name, which the caller sets before Gson writes it.
 * A field left null is omitted under Gson's default settings.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the page-code tracking call.
 */
public class PageCodeEvent {

    @SerializedName("pageCode")
    private String pageCode;
    @SerializedName("eventName")
    private String eventName;

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
