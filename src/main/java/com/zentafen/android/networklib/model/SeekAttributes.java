package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Body posting the answers the member seeks for one attribute, with their importance.
 */
public class SeekAttributes {

    @SerializedName("attributeId")
    private int attributeId;
    @SerializedName("values")
    private List<Integer> values;
    @SerializedName("importance")
    private int importance;

    public SeekAttributes(int attributeId, List<Integer> values) {
        this.attributeId = attributeId;
        this.values = values;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }
}
