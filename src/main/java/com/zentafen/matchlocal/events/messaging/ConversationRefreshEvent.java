package com.zentafen.matchlocal.events.messaging;

/**
 * Asks for a conversation list to be reloaded; pull-to-refresh is true when the member asked for
 * it himself.
 */
public class ConversationRefreshEvent {

    private final int listType;
    private final boolean pullToRefresh;

    public ConversationRefreshEvent(int listType, boolean pullToRefresh) {
        this.listType = listType;
        this.pullToRefresh = pullToRefresh;
    }

    public int getListType() {
        return listType;
    }

    public boolean isPullToRefresh() {
        return pullToRefresh;
    }
}
