package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.common.DateParser;

import java.util.Date;
import com.zentafen.matchlocal.cache.CurrentUser;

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

    String userId;

    /** Impression of another member's top spot. */
    public TopSpotImpressionRequestEvent(String userId) {
        this.userId = userId;
    }

    /** The member whose top spot was seen; null for the signed-in member's own. */
    public String getUserId() {
        return userId;
    }

    /** True for an impression of the signed-in member's own top spot (no other member given). */
    public boolean isSelf() {
        return userId == null || userId.equals(CurrentUser.getUserId());
    }
}
