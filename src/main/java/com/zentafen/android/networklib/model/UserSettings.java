/*
 * Response adding to BaseResponse a map from setting names to string values and an int visibility
 * code; looking up a name absent from the map returns null.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.BaseResponse;
import java.util.Map;

/**
 * The member's settings from the server (a name->value map).
 */
public class UserSettings extends BaseResponse {

    @SerializedName("settings")
    private Map<String,String> settings;
    @SerializedName("visibility")
    private int visibility;

    public Map<String,String> getSettings() {
        return settings;
    }

    public int getVisibility() {
        return visibility;
    }
}
