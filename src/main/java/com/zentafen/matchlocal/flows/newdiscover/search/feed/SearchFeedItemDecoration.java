package com.zentafen.matchlocal.flows.newdiscover.search.feed;

import android.graphics.Rect;

/**
 * Margins around each card of the search feed.
 */
public class SearchFeedItemDecoration extends SpacingItemDecoration {

    public SearchFeedItemDecoration(Rect spacing) {
        super(spacing);
    }
}
