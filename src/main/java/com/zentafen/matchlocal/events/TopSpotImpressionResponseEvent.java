/*
 * The raw body is a list of impressions. getImpressions casts it to ArrayList, or returns an empty
 * list when there is none, and getResponseBody wraps that list in a new TopSpotImpressionResponse.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.TopSpotImpression;
import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.TopSpotImpressionResponse;

import java.util.ArrayList;

public class TopSpotImpressionResponseEvent extends BaseResponseEvent {

    @Override
    public BaseResponse getResponseBody() {
        // A new wrapper is made on every call and is never null, even without a response.
        return new TopSpotImpressionResponse(getImpressions());
    }

    public ArrayList<TopSpotImpression> getImpressions() {
        if (getResponse() != null && getResponse().body() != null) {
            // A raw, unchecked cast, so the body must be an ArrayList or this throws.
            return (ArrayList) getResponse().body();
        }
        return new ArrayList<>();
    }
}
