package com.zentafen.matchlocal.events.onepush;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Asks for one page of one-push profile questions.
 */
public class OnePushRequestEvent extends BaseRequestEvent<Object> {

    private final int page;

    public OnePushRequestEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
