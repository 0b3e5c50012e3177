/*
 * Request event pairing a thread's string id with the numeric id of the message to mark as read.
 * Both are final, set in the constructor and read through getters.
 */
package com.zentafen.matchlocal.events.messaging;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Marks a message of a thread as read.
 */
public class MarkAsReadRequestEvent extends BaseRequestEvent<Object> {

    private final String threadId;
    private final int messageId;

    public MarkAsReadRequestEvent(String threadId, int messageId) {
        this.threadId = threadId;
        this.messageId = messageId;
    }

    public String getThreadId() {
        return threadId;
    }

    public int getMessageId() {
        return messageId;
    }
}
