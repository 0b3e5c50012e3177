package com.zentafen.matchlocal.events;

/**
 * Posted when a dialog has been dismissed.
 */
public class DialogDismissedEvent {
}
