package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Top Spot (boost) status: state, remaining boosts and times of the current/last boost. Starting a
 * boost answers with the status, which then also carries the boost started (TopSpotStart).
 */
public class TopSpotStatus extends TopSpotStart {

    @SerializedName("state")
    private State state;
    @SerializedName("remainingCount")
    private int remainingCount;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;

    public State getState() {
        return state;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /** Boost states. */
    public enum State {
        @SerializedName("Purchasable")
        PURCHASABLE,
        @SerializedName("Remaining")
        REMAINING,
        @SerializedName("Active")
        ACTIVE,
        @SerializedName("Recent")
        RECENT
    }
}
