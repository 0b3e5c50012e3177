/*
 * Body for a daily-match like or pass, holding the match's id and rank as Gson will write them.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the daily-match like/pass calls.
 */
public class DailyMatchRequest {

    @SerializedName("matchUserId")
    private String matchUserId;
    @SerializedName("matchRank")
    private int matchRank;

    public DailyMatchRequest(String matchUserId, int matchRank) {
        this.matchUserId = matchUserId;
        this.matchRank = matchRank;
    }

    /**
     * Converts a numeric id to its decimal string, so 42 is sent as "42". Both constructors
     * therefore give the same JSON shape.
     */
    public DailyMatchRequest(int matchUserId, int matchRank) {
        this(String.valueOf(matchUserId), matchRank);
    }
}
