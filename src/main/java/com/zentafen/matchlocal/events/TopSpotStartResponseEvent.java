/*
 * Response event exposing its body as a TopSpotStart, or null when there is no body.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.TopSpotStart;

public class TopSpotStartResponseEvent extends BaseResponseEvent {

    public TopSpotStart getStartResponse() {
        // The null check returns null directly rather than casting.
        return getResponseBody() != null ? (TopSpotStart) getResponseBody() : null;
    }
}
