/*
 * Carries the new first name unchanged in a final field. The generic parameter binds the answer to
 * UpdateFirstnameResponseEvent.
 */
package com.zentafen.matchlocal.events;

/**
 * Changes the member's first name.
 */
public class UpdateFirstnameRequestEvent extends BaseRequestEvent<UpdateFirstnameResponseEvent> {

    private final String firstname;

    public UpdateFirstnameRequestEvent(String firstname) {
        this.firstname = firstname;
    }

    public String getFirstname() {
        return firstname;
    }
}
