package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The member's push notification mask (one bit per NotificationType.maskValue).
 */
public class NotificationMaskResponse extends BaseResponse {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /** The mask itself. */
    public static class Data {
        @SerializedName("mask")
        private int mask;

        public int getMask() {
            return mask;
        }
    }
}
