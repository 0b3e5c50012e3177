package com.zentafen.matchlocal.events;

/**
 * Posted when the Messages tab is selected.
 */
public class MessagesTabSelectedEvent {
}
