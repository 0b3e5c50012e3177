/*
 * Carries the same fields as the post event plus an activity id and an end time, each stored as
 * given in final fields. The answer type is Object.
 */
package com.zentafen.matchlocal.events;

/**
 * Records the end of an activity started before.
 */
public class TrackUserActivityPutRequestEvent extends BaseRequestEvent<Object> {

    /**
     * Identifies the activity being ended; it is stored without a null check.
     */
    private final String activityId;
    private final String activityType;
    private final String targetUserId;
    private final String source;
    private final String startTime;
    /**
     * Like the start time, the end time is an unparsed string, so nothing here makes it fall after
     * startTime.
     */
    private final String endTime;

    public TrackUserActivityPutRequestEvent(String activityId, String activityType, String targetUserId, String source, String startTime, String endTime) {
        this.activityId = activityId;
        this.activityType = activityType;
        this.targetUserId = targetUserId;
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getActivityId() {
        return activityId;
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

    public String getEndTime() {
        return endTime;
    }
}
