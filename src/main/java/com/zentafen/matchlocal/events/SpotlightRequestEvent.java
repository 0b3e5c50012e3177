package com.zentafen.matchlocal.events;

/**
 * Asks for one page of spotlight members.
 */
public class SpotlightRequestEvent extends BaseRequestEvent<Object> {

    private final int page;

    public SpotlightRequestEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
