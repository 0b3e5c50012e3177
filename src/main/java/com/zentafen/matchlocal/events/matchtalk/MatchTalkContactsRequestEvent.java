package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Asks for one page of the member's MatchTalk contacts. Sort order, filter and since are left
 * null, which lets the server use its defaults and send every contact.
 */
public class MatchTalkContactsRequestEvent extends BaseRequestEvent<MatchTalkContactsResponseEvent> {

    private final int page;
    private final int pageSize;
    private final String sortOrder;
    private final String filter;
    private final String since;

    public MatchTalkContactsRequestEvent(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
        this.sortOrder = null;
        this.filter = null;
        this.since = null;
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

    public String getSince() {
        return since;
    }
}
