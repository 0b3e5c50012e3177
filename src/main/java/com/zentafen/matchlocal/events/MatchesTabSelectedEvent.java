package com.zentafen.matchlocal.events;

/**
 * Posted when the Matches tab is selected.
 */
public class MatchesTabSelectedEvent {
}
