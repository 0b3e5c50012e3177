/*
 * Plain Gson model of one match entry, read-only through getters.
 */
package com.zentafen.android.networklib.model.dailymatches;

import com.google.gson.annotations.SerializedName;

/**
 * One daily match.
 */
public class DailyMatchItem {

    @SerializedName("userId")
    private String userId;
    /**
     * type, source and status stay raw ints with no mapping here; an absent key gives 0,
     * indistinguishable from a real 0.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("source")
    private int source;
    @SerializedName("status")
    private int status;
    @SerializedName("isActiveNow")
    private boolean activeNow;

    public String getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public boolean isActiveNow() {
        return activeNow;
    }
}
