package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.android.networklib.model.response.ConnectionsResponse;
import com.zentafen.matchlocal.events.BodyResponseEvent;

/**
 * The member's MatchTalk contacts.
 */
public class MatchTalkContactsResponseEvent extends BodyResponseEvent<ConnectionsResponse> {
}
