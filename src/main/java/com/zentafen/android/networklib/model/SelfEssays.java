/*
 * Request body pairing an essay type key with its text; both are set once in the constructor, and
 * the class has no getters.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an essay update.
 */
public class SelfEssays {

    @SerializedName("essayType")
    private String essayType;
    @SerializedName("essayText")
    private String essayText;

    public SelfEssays(String essayType, String essayText) {
        this.essayType = essayType;
        this.essayText = essayText;
    }
}
