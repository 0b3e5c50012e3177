package com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db;

import android.content.Context;

/**
 * Process-wide holder of the search feed store; the feed is a cache of the last search.
 */
public class SearchFeedDatabase {
    private static SearchFeedDatabase instance;

    private final SearchFeedDao searchFeedDao = new SearchFeedDao();

    private SearchFeedDatabase() {
    }

    public static synchronized SearchFeedDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new SearchFeedDatabase();
        }
        return instance;
    }

    public SearchFeedDao searchFeedDao() {
        return searchFeedDao;
    }
}
