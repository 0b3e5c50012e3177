/*
 * Request body for the tiers call, built through one of two constructors; the class has no
 * setters, so the values cannot change afterwards.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the tiers call.
 */
public class TierRequest {

    @SerializedName("userId")
    private String userId;
    @SerializedName("count")
    private int count;
    @SerializedName("requesterId")
    private int requesterId;
    @SerializedName("ids")
    private int[] ids;

    public TierRequest(String userId, int count, int requesterId) {
        this.userId = userId;
        this.count = count;
        this.requesterId = requesterId;
    }

    /**
     * Use this overload to send specific ids; the three-argument constructor leaves ids null.
     */
    public TierRequest(String userId, int count, int requesterId, int[] ids) {
        this.userId = userId;
        this.count = count;
        this.requesterId = requesterId;
        this.ids = ids;
    }
}
