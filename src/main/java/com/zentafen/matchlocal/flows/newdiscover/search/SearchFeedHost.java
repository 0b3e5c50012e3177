package com.zentafen.matchlocal.flows.newdiscover.search;

/**
 * Activity that hosts the search feed on its back stack under the tag "SearchFeedFragment".
 */
public interface SearchFeedHost {
    /**
     * Pops the search feed with everything above it; true if it was on the back stack.
     */
    boolean popSearchFeed();

    /**
     * Leaves the search feed, going back to the screen under it.
     */
    default void navigateBack() {
        popSearchFeed();
    }
}
