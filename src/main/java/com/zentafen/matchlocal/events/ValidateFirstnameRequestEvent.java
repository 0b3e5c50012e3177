package com.zentafen.matchlocal.events;

/**
 * Asks the server whether a first name is acceptable.
 */
public class ValidateFirstnameRequestEvent extends BaseRequestEvent<ValidateFirstnameResponseEvent> {

    private final String firstname;

    public ValidateFirstnameRequestEvent(String firstname) {
        this.firstname = firstname;
    }

    public String getFirstname() {
        return firstname;
    }
}
