package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.AbTestResult;

/**
 * The A/B tests the server put the member in.
 */
public class AbTestResponseEvent extends BodyResponseEvent<AbTestResult> {
}
