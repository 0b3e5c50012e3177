package com.zentafen.matchlocal.events;

/**
 * Answer to an UnblockFromContactRequestEvent.
 */
public class UnblockFromContactResponseEvent extends BaseResponseEvent<Object> {
}
