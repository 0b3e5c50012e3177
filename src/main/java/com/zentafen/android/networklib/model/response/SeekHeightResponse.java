/*
 * Reads the sought height range from "minHeight" and "maxHeight" as sent; a missing key reads as
 * 0, so an answer without either gives a range of 0 to 0.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Height range the user seeks (inches).
 */
public class SeekHeightResponse extends BaseResponse {

    @SerializedName("minHeight")
    private int minHeight;
    @SerializedName("maxHeight")
    private int maxHeight;

    public int getMinHeight() {
        return minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}
