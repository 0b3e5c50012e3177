package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.ResultWrapper;

/**
 * One page of missed connections.
 */
public class MissedConnectionResponseEvent extends BodyResponseEvent<ResultWrapper> {
}
