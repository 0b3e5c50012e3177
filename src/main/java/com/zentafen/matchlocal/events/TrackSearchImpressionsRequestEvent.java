/*
 * Holds a search type, the ids of the members shown and a page number in final fields, stored as
 * given with no range or null check.
 */
package com.zentafen.matchlocal.events;

import java.util.List;

/**
 * Records which members a search page showed.
 */
public class TrackSearchImpressionsRequestEvent extends BaseRequestEvent<Object> {

    private final int searchType;
    private final List<String> userIds;
    private final int pageNumber;

    public TrackSearchImpressionsRequestEvent(int searchType, List<String> userIds, int pageNumber) {
        this.searchType = searchType;
        // The list is stored by reference, so later changes to it show through getUserIds.
        this.userIds = userIds;
        this.pageNumber = pageNumber;
    }

    public int getSearchType() {
        return searchType;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
