package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Body posting the member's own answers for one attribute.
 */
public class SelfAttributes {

    @SerializedName("attributeId")
    private int attributeId;
    @SerializedName("values")
    private List<Integer> values;

    public SelfAttributes(int attributeId, List<Integer> values) {
        this.attributeId = attributeId;
        this.values = values;
    }
}
