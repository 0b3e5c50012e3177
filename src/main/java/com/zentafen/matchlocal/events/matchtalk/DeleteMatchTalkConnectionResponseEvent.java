package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseResponseEvent;

/**
 * Answer to a DeleteMatchTalkConnectionRequestEvent.
 */
public class DeleteMatchTalkConnectionResponseEvent extends BaseResponseEvent<Object> {
}
