package com.zentafen.matchlocal.events;

/**
 * Asks the server whether a birth date is old enough.
 */
public class ValidateAgeRequestEvent extends BaseRequestEvent<ValidateAgeResponseEvent> {

    private final String birthDate;

    public ValidateAgeRequestEvent(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getBirthDate() {
        return birthDate;
    }
}
