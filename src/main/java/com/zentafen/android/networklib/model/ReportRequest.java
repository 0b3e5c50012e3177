/*
 * Write-only request body: values are set once through the constructor and have no getters, so
 * Gson serializing the private fields is how they leave the object.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a report (concern) about a member.
 */
public class ReportRequest {

    @SerializedName("userId")
    private String userId;
    @SerializedName("reason")
    private int reason;
    @SerializedName("comment")
    private String comment;
    /**
     * Passed as given next to comment; the constructor does no check between the two.
     */
    @SerializedName("noComment")
    private boolean noComment;

    public ReportRequest(String userId, int reason, String comment, boolean noComment) {
        this.userId = userId;
        this.reason = reason;
        this.comment = comment;
        this.noComment = noComment;
    }
}
