package com.zentafen.matchlocal.events;

/**
 * Posted sticky once the member saves a selection; the landing screen removes it when it reacts.
 */
public class BlfSelectionSavedEvent {
}
