package com.zentafen.matchlocal.events.messaging;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Asks for one page of the message thread with a member. Once answered, the error code holds 0
 * for a successful answer, else the HTTP status (or -1 when no answer came).
 */
public class MessageThreadRequestEvent extends BaseRequestEvent<MessageThreadResponseEvent> {

    private final String userId;
    private final int page;
    private int errorCode;

    public MessageThreadRequestEvent(String userId, int page) {
        this.userId = userId;
        this.page = page;
    }

    public String getUserId() {
        return userId;
    }

    public int getPage() {
        return page;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
