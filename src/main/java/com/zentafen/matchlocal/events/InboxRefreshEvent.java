package com.zentafen.matchlocal.events;

/**
 * Asks the inbox to reload its counts and lists.
 */
public class InboxRefreshEvent {
}
