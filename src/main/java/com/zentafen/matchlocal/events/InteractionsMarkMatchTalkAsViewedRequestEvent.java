package com.zentafen.matchlocal.events;

/**
 * Marks the MatchTalk interactions as viewed.
 */
public class InteractionsMarkMatchTalkAsViewedRequestEvent extends BaseRequestEvent<InteractionsMarkMatchTalkAsViewedResponseEvent> {
}
