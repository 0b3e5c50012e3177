package com.zentafen.matchlocal.events;

/**
 * Answer to an InteractionsMarkMatchTalkAsViewedRequestEvent.
 */
public class InteractionsMarkMatchTalkAsViewedResponseEvent extends BaseResponseEvent<Object> {
}
