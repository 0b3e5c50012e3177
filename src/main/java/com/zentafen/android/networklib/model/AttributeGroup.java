package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A group of profile attribute ids the server highlights.
 */
public class AttributeGroup {

    @SerializedName("name")
    private String name;
    @SerializedName("attributeIds")
    private List<Integer> attributeIds;

    public String getName() {
        return name;
    }

    public List<Integer> getAttributeIds() {
        return attributeIds;
    }
}
