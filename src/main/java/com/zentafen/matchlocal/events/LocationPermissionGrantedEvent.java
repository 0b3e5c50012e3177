package com.zentafen.matchlocal.events;

/**
 * Posted once the location permission has been granted, so location can be read.
 */
public class LocationPermissionGrantedEvent {
}
