package com.zentafen.matchlocal.events.messaging;

import com.zentafen.android.networklib.model.messaging.ConversationListResponse;
import com.zentafen.matchlocal.events.BaseResponseEvent;

/**
 * A conversation list answered by the server. The user id names the member whose conversation
 * the list was fetched for, when there is one.
 */
public class ConversationsEvent extends BaseResponseEvent<ConversationListResponse> {

    private final String userId;

    public ConversationsEvent() {
        this(null);
    }

    public ConversationsEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 0 when the list came back, the HTTP status of a failed answer, or -1 when the call got no
     * answer.
     */
    public int getResultCode() {
        if (isSuccess()) {
            return 0;
        }
        return getResponse() != null ? getResponse().code() : -1;
    }
}
