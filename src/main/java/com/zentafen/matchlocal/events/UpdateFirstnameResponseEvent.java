package com.zentafen.matchlocal.events;

/**
 * Answer to an UpdateFirstnameRequestEvent.
 */
public class UpdateFirstnameResponseEvent extends BaseResponseEvent<Object> {
}
