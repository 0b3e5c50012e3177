package com.zentafen.matchlocal.events;

/**
 * Asks the server to verify the member's age.
 */
public class AgeVerificationRequestEvent extends BaseRequestEvent<Object> {
}
