/*
 * Immutable request carrying the numeric country and state codes, both stored unchecked; its type
 * argument makes the call's response event a CitiesResponseEvent.
 */
package com.zentafen.matchlocal.events;

/**
 * Asks for the cities of a state.
 */
public class CitiesRequestEvent extends BaseRequestEvent<CitiesResponseEvent> {

    private final int countryCode;
    private final int stateCode;

    public CitiesRequestEvent(int countryCode, int stateCode) {
        this.countryCode = countryCode;
        this.stateCode = stateCode;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public int getStateCode() {
        return stateCode;
    }
}
