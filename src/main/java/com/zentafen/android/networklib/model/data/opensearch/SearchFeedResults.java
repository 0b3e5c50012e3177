/*
 * Gson model of a results page: the items list plus totalItems and pageIndex, read as the server
 * sends them.
 */
package com.zentafen.android.networklib.model.data.opensearch;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.UserImpression;
import java.util.List;

/**
 * One page of the one-way search feed.
 */
public class SearchFeedResults {

    @SerializedName("items")
    private List<UserImpression> items;
    @SerializedName("totalItems")
    private int totalItems;
    /**
     * No base (0 or 1) for pageIndex is fixed in this class; absent keys leave both ints at 0.
     */
    @SerializedName("pageIndex")
    private int pageIndex;

    public List<UserImpression> getItems() {
        return items;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
