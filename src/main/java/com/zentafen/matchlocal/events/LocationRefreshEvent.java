package com.zentafen.matchlocal.events;

/**
 * Asks for the device location to be read again.
 */
public class LocationRefreshEvent {
}
