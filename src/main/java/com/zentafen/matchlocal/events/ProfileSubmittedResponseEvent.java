package com.zentafen.matchlocal.events;

/**
 * Answer to a ProfileSubmittedRequestEvent.
 */
public class ProfileSubmittedResponseEvent extends BaseResponseEvent<Object> {
}
