package com.zentafen.matchlocal.pushnotifications.firebase;

/**
 * Posted when a push about a new email (inbox message) arrives; the landing screen answers it by
 * refreshing the inbox.
 */
public class EmailPushEvent {
}
