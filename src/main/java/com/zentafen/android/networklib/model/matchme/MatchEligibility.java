/*
 * Read-only Gson model of five status values.
 */
package com.zentafen.android.networklib.model.matchme;

import com.google.gson.annotations.SerializedName;

/**
 * Match Me eligibility of the user for another member.
 */
public class MatchEligibility {

    /**
     * ratingStatus is a raw int with no mapping here; it and the four booleans fall back to 0 or
     * false when absent, so a missing key looks like a real 0 or false.
     */
    @SerializedName("ratingStatus")
    private int ratingStatus;
    @SerializedName("isMatched")
    private boolean matched;
    @SerializedName("isEligible")
    private boolean eligible;
    @SerializedName("isInProgress")
    private boolean inProgress;
    @SerializedName("isExpired")
    private boolean expired;

    public int getRatingStatus() {
        return ratingStatus;
    }

    public boolean isMatched() {
        return matched;
    }

    public boolean isEligible() {
        return eligible;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean isExpired() {
        return expired;
    }
}
