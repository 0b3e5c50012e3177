/*
 * Wraps the feed answer's "data" object as MissedConnectionData; getData returns null when the
 * answer has no "data" key, so callers must check it.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.MissedConnectionData;

/**
 * The missed-connections feed answer.
 */
public class ResultWrapper extends BaseResponse {

    @SerializedName("data")
    private MissedConnectionData data;

    public MissedConnectionData getData() {
        return data;
    }
}
