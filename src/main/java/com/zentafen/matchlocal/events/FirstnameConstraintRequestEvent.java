package com.zentafen.matchlocal.events;

/**
 * Asks for the rules a first name must follow.
 */
public class FirstnameConstraintRequestEvent extends BaseRequestEvent<FirstnameConstraintResponseEvent> {
}
