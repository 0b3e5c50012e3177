package com.zentafen.matchlocal.events;

/**
 * Asks for the list of countries members can live in.
 */
public class CountriesRequestEvent extends BaseRequestEvent<CountriesResponseEvent> {
}
