package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseResponseEvent;

/**
 * Answer to an AcceptMatchTalkInviteRequestEvent.
 */
public class AcceptMatchTalkInviteResponseEvent extends BaseResponseEvent<Object> {

    /**
     * The name of the member whose invite was answered, null when the answer failed.
     */
    public String getUserName() {
        if (!isSuccess() || !(getRequestEvent() instanceof AcceptMatchTalkInviteRequestEvent)) {
            return null;
        }
        return ((AcceptMatchTalkInviteRequestEvent) getRequestEvent()).getUserName();
    }
}
