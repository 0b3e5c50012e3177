package com.zentafen.matchlocal.events;

/**
 * Asks for the states of a country.
 */
public class StatesRequestEvent extends BaseRequestEvent<StatesResponseEvent> {

    private final int countryCode;

    public StatesRequestEvent(int countryCode) {
        this.countryCode = countryCode;
    }

    public int getCountryCode() {
        return countryCode;
    }
}
