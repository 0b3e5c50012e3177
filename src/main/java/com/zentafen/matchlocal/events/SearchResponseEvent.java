package com.zentafen.matchlocal.events;

/**
 * Answer to a SearchRequestEvent.
 */
public class SearchResponseEvent extends BaseResponseEvent<Object> {
}
