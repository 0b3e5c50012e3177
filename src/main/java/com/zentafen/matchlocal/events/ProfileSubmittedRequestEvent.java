package com.zentafen.matchlocal.events;

/**
 * Asks whether the member's profile has been submitted.
 */
public class ProfileSubmittedRequestEvent extends BaseRequestEvent<ProfileSubmittedResponseEvent> {
}
