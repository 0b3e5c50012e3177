/*
 * Response for starting a Top Spot boost: Gson fills BaseResponse's fields plus the nested topSpot
 * object, whose start and end times stay raw strings.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.BaseResponse;

/**
 * Answer to starting a Top Spot boost: the boost now running.
 */
public class TopSpotStart extends BaseResponse {

    /**
     * Null when the response has no topSpot key, so callers check before reading the boost.
     */
    @SerializedName("topSpot")
    private TopSpot topSpot;

    public TopSpot getTopSpot() {
        return topSpot;
    }

    /** A boost. */
    public static class TopSpot {
        @SerializedName("isActive")
        private boolean active;
        @SerializedName("startTime")
        private String startTime;
        @SerializedName("endTime")
        private String endTime;

        public boolean isActive() {
            return active;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
