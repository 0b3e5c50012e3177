package com.zentafen.matchlocal.events;

/**
 * Answer to a RestoreToSearchRequestEvent.
 */
public class RestoreToSearchResponseEvent extends BaseResponseEvent<Object> {
}
