/*
 * Request body reporting which members appeared on one page of search results; callers fill it
 * through the three setters, and Gson writes each field under its @SerializedName key.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Body of the search-impressions tracking call.
 */
public class SearchImpressions {

    @SerializedName("searchType")
    private int searchType;
    @SerializedName("userIds")
    private List<String> userIds;
    @SerializedName("pageNumber")
    private int pageNumber;

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
