package com.zentafen.matchlocal.events;

/**
 * Asks for the promotion offered to the member.
 */
public class GetPromoRequestEvent extends BaseRequestEvent<GetPromoResponseEvent> {
}
