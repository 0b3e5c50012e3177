package com.zentafen.matchlocal.flows.whoviewedme;

/**
 * Asks the landing screen to start the Top Spot (boost) flow; the source names where it was
 * started from for tracking.
 */
public class TopSpotLaunchEvent {
    private final String source;

    public TopSpotLaunchEvent(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
