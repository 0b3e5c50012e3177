package com.zentafen.matchlocal.events;

/**
 * Asks for the signed-in user.
 */
public class UserRequestEvent extends BaseRequestEvent<UserResponseEvent> {
}
