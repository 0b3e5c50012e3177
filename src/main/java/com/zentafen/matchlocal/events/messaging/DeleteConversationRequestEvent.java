/*
 * Request event whose only state is the id of the member whose conversation is to be deleted. The
 * id is fixed at construction.
 */
package com.zentafen.matchlocal.events.messaging;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Deletes the conversation with a member.
 */
public class DeleteConversationRequestEvent extends BaseRequestEvent<Object> {

    private final String userId;

    public DeleteConversationRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
