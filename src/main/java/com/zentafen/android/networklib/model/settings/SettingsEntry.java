/*
 * Holds one setting as a key string and a value string under the same JSON names; the constructor
 * lets code build entries, which have no setters afterwards.
 */
package com.zentafen.android.networklib.model.settings;

import com.google.gson.annotations.SerializedName;

/**
 * One key/value setting.
 */
public class SettingsEntry {

    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public SettingsEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
