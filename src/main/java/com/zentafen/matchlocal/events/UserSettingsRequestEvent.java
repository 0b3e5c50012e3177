package com.zentafen.matchlocal.events;

/**
 * Asks for the member's account settings.
 */
public class UserSettingsRequestEvent extends BaseRequestEvent<UserSettingsResponseEvent> {
}
