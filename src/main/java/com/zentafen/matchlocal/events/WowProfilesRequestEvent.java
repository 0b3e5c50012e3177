/*
 * Carries a page number and a page size for the request. Answers arrive as
 * WowProfilesResponseEvent.
 */
package com.zentafen.matchlocal.events;

/**
 * Asks for one page of suggested ("wow") profiles.
 */
public class WowProfilesRequestEvent extends BaseRequestEvent<WowProfilesResponseEvent> {

    private final int page;
    /**
     * No range check: zero or negative sizes pass through unchanged.
     */
    private final int pageSize;

    public WowProfilesRequestEvent(int page, int pageSize) {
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
