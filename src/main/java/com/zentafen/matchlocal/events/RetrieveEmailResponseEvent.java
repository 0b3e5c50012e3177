package com.zentafen.matchlocal.events;

/**
 * Answer to a RetrieveEmailRequestEvent.
 */
public class RetrieveEmailResponseEvent extends BaseResponseEvent<Object> {
}
