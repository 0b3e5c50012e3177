/*
 * Carries an activity type, the target member's id, a source and a start time, all strings passed
 * through unchanged. The answer type is Object.
 */
package com.zentafen.matchlocal.events;

/**
 * Records the start of an activity on another member.
 */
public class TrackUserActivityPostRequestEvent extends BaseRequestEvent<Object> {

    private final String activityType;
    private final String targetUserId;
    private final String source;
    /**
     * The start time is an opaque string; no format is parsed or checked here.
     */
    private final String startTime;

    public TrackUserActivityPostRequestEvent(String activityType, String targetUserId, String source, String startTime) {
        this.activityType = activityType;
        this.targetUserId = targetUserId;
        this.source = source;
        this.startTime = startTime;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getSource() {
        return source;
    }

    public String getStartTime() {
        return startTime;
    }
}
