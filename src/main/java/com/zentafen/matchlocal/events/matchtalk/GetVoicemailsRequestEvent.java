/*
 * Carries a single page number, stored as given. There is no page-size field, and the answer type
 * is Object.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Asks for one page of voicemails.
 */
public class GetVoicemailsRequestEvent extends BaseRequestEvent<Object> {

    private final int page;

    public GetVoicemailsRequestEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
