package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.TopSpotStatus;

/**
 * The state of the member's Top Spot.
 */
public class TopSpotStatusResponseEvent extends BaseResponseEvent<TopSpotStatus> {

    public TopSpotStatus getStatus() {
        return getBodyAs(TopSpotStatus.class);
    }
}
