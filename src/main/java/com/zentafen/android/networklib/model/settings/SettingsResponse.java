/*
 * Reads settings from "settings" as an ordered list of SettingsEntry; entries keep server order,
 * and duplicate keys are not merged here.
 */
package com.zentafen.android.networklib.model.settings;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings keyed entries.
 */
public class SettingsResponse extends BaseResponse {

    @SerializedName("settings")
    private List<SettingsEntry> settings = new ArrayList<>();

    public List<SettingsEntry> getSettings() {
        return settings;
    }
}
