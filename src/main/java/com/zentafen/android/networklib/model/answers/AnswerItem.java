package com.zentafen.android.networklib.model.answers;

import com.google.gson.annotations.SerializedName;

/**
 * One attribute answer (key and value) sent to the answers endpoint.
 */
public class AnswerItem {

    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public AnswerItem(String key, String value) {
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
