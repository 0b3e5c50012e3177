/*
 * Gson model with a list of UserImpression and a total; with no initializer, getItems returns null
 * when the items key is absent.
 */
package com.zentafen.android.networklib.model.data.recommended;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.UserImpression;
import java.util.List;

/**
 * Recommended profiles.
 */
public class RecommendedResults {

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
