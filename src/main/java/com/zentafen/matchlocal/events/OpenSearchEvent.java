package com.zentafen.matchlocal.events;

/**
 * Posted sticky to have the search screen opened.
 */
public class OpenSearchEvent {
}
