package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.SeekHeightResponse;

/**
 * The height range saved for the member.
 */
public class NewOnboardingSeekHeightResponseEvent extends BodyResponseEvent<SeekHeightResponse> {
}
