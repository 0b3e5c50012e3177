package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.common.DateParser;

import java.util.Date;

public class TopSpotImpressionRequestEvent extends BaseRequestEvent<TopSpotImpressionResponseEvent> {

    boolean impressionOnly = false;
    String date;

    public TopSpotImpressionRequestEvent() {
    }

    public TopSpotImpressionRequestEvent(Date date) {
        // The date is formatted to text once here; the no-arg and boolean forms leave it null.
        this.date = DateParser.formatDate(date);
    }

    public TopSpotImpressionRequestEvent(boolean impressionOnly) {
        // The other constructors leave impressionOnly false.
        this.impressionOnly = impressionOnly;
    }

    public boolean isImpressionOnly() {

        return impressionOnly;
    }

    public String getDate() {
        return date;
    }
}
