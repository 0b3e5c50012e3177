/*
 * Carries the four values of a batch call body. They are set once through the constructor and read
 * only by Gson when it writes the request JSON.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the batch call.
 */
public class BatchRequest {

    @SerializedName("userId")
    private String userId;
    @SerializedName("count")
    private int count;
    @SerializedName("offset")
    private int offset;
    @SerializedName("requesterId")
    private int requesterId;

    /**
     * The three ints are always written. A null userId is dropped from the JSON under Gson's
     * default settings.
     */
    public BatchRequest(String userId, int count, int offset, int requesterId) {
        this.userId = userId;
        this.count = count;
        this.offset = offset;
        this.requesterId = requesterId;
    }
}
