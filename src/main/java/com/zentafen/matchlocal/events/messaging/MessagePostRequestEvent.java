package com.zentafen.matchlocal.events.messaging;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Sends a message to a member. The maximum length is the limit the sending screen applied (0 when none).
 */
public class MessagePostRequestEvent extends BaseRequestEvent<Object> {

    private final String userId;
    private final String message;
    private final int maxLength;

    public MessagePostRequestEvent(String userId, String message, int maxLength) {
        this.userId = userId;
        this.message = message;
        this.maxLength = maxLength;
    }

    public MessagePostRequestEvent(String userId, String message) {
        this(userId, message, 0);
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public int getMaxLength() {
        return maxLength;
    }

    private int source;

    /** Screen code the message was sent from; 0 when the sender gave none. */
    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
