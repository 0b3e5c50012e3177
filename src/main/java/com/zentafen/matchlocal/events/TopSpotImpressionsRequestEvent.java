package com.zentafen.matchlocal.events;

/**
 * Asks for the Top Spot impressions; a null since asks for all of them.
 */
public class TopSpotImpressionsRequestEvent extends BaseRequestEvent<TopSpotImpressionsResponseEvent> {

    private final String since;

    public TopSpotImpressionsRequestEvent() {
        this(null);
    }

    public TopSpotImpressionsRequestEvent(String since) {
        this.since = since;
    }

    public String getSince() {
        return since;
    }
}
