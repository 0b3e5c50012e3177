package com.zentafen.matchlocal.events;

/**
 * Asks for the counts of new interactions (messages, likes, views).
 */
public class InteractionsCountRequestEvent extends BaseRequestEvent<InteractionsCountResponseEvent> {
}
