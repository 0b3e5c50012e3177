/*
 * Hands out the new-interaction counts of a finished call as a CachedRecommendation, converting
 * the body's JSON when its type differs.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.interactions.CachedRecommendation;

/**
 * The counts of the member's new interactions.
 */
public class InteractionsCountResponseEvent extends BaseResponseEvent<CachedRecommendation> {

    /**
     * Null when the response has no body.
     */
    public CachedRecommendation getInteractionCounts() {
        return getBodyAs(CachedRecommendation.class);
    }
}
