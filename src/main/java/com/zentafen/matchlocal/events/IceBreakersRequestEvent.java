package com.zentafen.matchlocal.events;

/**
 * Asks for the ice-breaker messages offered when writing to someone.
 */
public class IceBreakersRequestEvent extends BaseRequestEvent<Object> {
}
