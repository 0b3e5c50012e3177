/*
 * Gson model of one likes page: a list of LikesItem plus three totals, all read as sent.
 */
package com.zentafen.android.networklib.model.data.likes;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The likes-you page.
 */
public class LikesResult {

    /**
     * The empty-list initializer covers an absent items key, because Gson runs the no-arg
     * constructor; an explicit JSON null still replaces it with null.
     */
    @SerializedName("items")
    private List<LikesItem> items = new ArrayList<>();
    @SerializedName("totalPreferredItems")
    private int totalPreferredItems;
    @SerializedName("totalNonPreferredItems")
    private int totalNonPreferredItems;
    @SerializedName("totalItems")
    private int totalItems;

    public List<LikesItem> getItems() {
        return items;
    }

    public int getTotalPreferredItems() {
        return totalPreferredItems;
    }

    public int getTotalNonPreferredItems() {
        return totalNonPreferredItems;
    }

    public int getTotalItems() {
        return totalItems;
    }
}
