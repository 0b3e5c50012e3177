package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the seek-preference update: the ideal and the not-ok answer ids.
 */
public class SeekPreference {

    @SerializedName("ideal")
    private int ideal;
    @SerializedName("notOk")
    private int notOk;

    public SeekPreference(int ideal, int notOk) {
        this.ideal = ideal;
        this.notOk = notOk;
    }
}
