package com.zentafen.matchlocal.events;

/**
 * Posted when the Discover tab is selected.
 */
public class DiscoverSelectedEvent {
}
