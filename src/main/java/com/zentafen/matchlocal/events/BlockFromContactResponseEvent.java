package com.zentafen.matchlocal.events;

/**
 * Answer to a BlockFromContactRequestEvent.
 */
public class BlockFromContactResponseEvent extends BaseResponseEvent<Object> {
}
