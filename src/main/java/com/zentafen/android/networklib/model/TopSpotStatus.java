package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.BaseResponse;

/**
 * Top Spot (boost) status: state, remaining boosts and times of the current/last boost.
 */
public class TopSpotStatus extends BaseResponse {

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
