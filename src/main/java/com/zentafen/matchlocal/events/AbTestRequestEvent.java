package com.zentafen.matchlocal.events;

/**
 * Asks for the A/B test assignments of the member.
 */
public class AbTestRequestEvent extends BaseRequestEvent<AbTestResponseEvent> {
}
