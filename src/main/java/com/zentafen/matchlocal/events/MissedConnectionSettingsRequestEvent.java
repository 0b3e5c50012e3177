package com.zentafen.matchlocal.events;

/**
 * Asks for the member's missed-connection settings.
 */
public class MissedConnectionSettingsRequestEvent extends BaseRequestEvent<MissedConnectionSettingsResponseEvent> {
}
