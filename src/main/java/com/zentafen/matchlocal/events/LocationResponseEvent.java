package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.MatchLocation;

/**
 * The place the server found at a device location.
 */
public class LocationResponseEvent extends BodyResponseEvent<MatchLocation> {
}
