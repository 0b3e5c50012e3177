/*
 * Same shape as RecommendedResults: an items list and totalItems; getItems returns null if the
 * JSON lacks items, and an absent totalItems reads 0.
 */
package com.zentafen.android.networklib.model.data.whatif;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.UserImpression;
import java.util.List;

/**
 * Profiles for a "what if" search.
 */
public class WhatIfResults {

    @SerializedName("items")
    private List<UserImpression> items;
    @SerializedName("totalItems")
    private int totalItems;

    public List<UserImpression> getItems() {
        return items;
    }

    public int getTotalItems() {
        return totalItems;
    }
}
