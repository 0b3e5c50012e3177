package com.zentafen.matchlocal.events;

/**
 * A change to the member's profile that open screens may want to react to.
 */
public class ProfileEvent {
}
