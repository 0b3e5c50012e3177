/*
 * Carries the page number and page size for fetching one page of missed connections, both fixed at
 * construction.
 */
package com.zentafen.matchlocal.events;

/**
 * Asks for one page of missed connections.
 */
public class MissedConnectionRequestEvent extends BaseRequestEvent<MissedConnectionResponseEvent> {

    private final int page;
    private final int pageSize;

    /**
     * Both values are stored as given, with no range check.
     */
    public MissedConnectionRequestEvent(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
