package com.zentafen.matchlocal.events;

/**
 * Asks for one page of the members who viewed the member.
 */
public class ViewedMeRequestEvent extends BaseRequestEvent<Object> {

    private final int page;

    public ViewedMeRequestEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
