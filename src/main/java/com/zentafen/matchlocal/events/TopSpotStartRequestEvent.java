package com.zentafen.matchlocal.events;

/**
 * Starts a Top Spot boost for the member.
 */
public class TopSpotStartRequestEvent extends BaseRequestEvent<TopSpotStartResponseEvent> {
}
