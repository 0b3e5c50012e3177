package com.zentafen.matchlocal.events.messaging;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Asks for one page of a conversation list; refresh is true when the list is reloaded from its
 * first page rather than extended.
 */
public class ConversationsRequestEvent extends BaseRequestEvent<ConversationsEvent> {

    private final int page;
    private final boolean refresh;
    private final int conversationType;

    public ConversationsRequestEvent(int page, boolean refresh, int conversationType) {
        this.page = page;
        this.refresh = refresh;
        this.conversationType = conversationType;
    }

    public int getPage() {
        return page;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getConversationType() {
        return conversationType;
    }
}
