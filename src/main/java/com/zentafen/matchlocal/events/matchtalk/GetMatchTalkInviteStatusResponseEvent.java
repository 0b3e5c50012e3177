package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.android.networklib.model.response.InviteStatusResponse;
import com.zentafen.matchlocal.events.BodyResponseEvent;

/**
 * The status of a MatchTalk invite.
 */
public class GetMatchTalkInviteStatusResponseEvent extends BodyResponseEvent<InviteStatusResponse> {
}
