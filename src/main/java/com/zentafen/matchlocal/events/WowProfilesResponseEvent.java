package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.WowProfilesResponse;

/**
 * One page of suggested ("wow") profiles.
 */
public class WowProfilesResponseEvent extends BodyResponseEvent<WowProfilesResponse> {
}
