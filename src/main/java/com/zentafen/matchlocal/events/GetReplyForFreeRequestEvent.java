package com.zentafen.matchlocal.events;

/**
 * Asks whether the member may reply for free.
 */
public class GetReplyForFreeRequestEvent extends BaseRequestEvent<GetReplyForFreeResponseEvent> {
}
