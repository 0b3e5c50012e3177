package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Asks for the member's pending MatchTalk invites, first page by default. Sort order and filter
 * are left null for the server's defaults.
 */
public class MatchTalkPendingRequestEvent extends BaseRequestEvent<Object> {

    public static final int DEFAULT_PAGE_SIZE = 20;

    private final int page;
    private final int pageSize;
    private final String sortOrder;
    private final String filter;

    public MatchTalkPendingRequestEvent() {
        this(1, DEFAULT_PAGE_SIZE);
    }

    public MatchTalkPendingRequestEvent(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
        this.sortOrder = null;
        this.filter = null;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getFilter() {
        return filter;
    }
}
