package com.zentafen.matchlocal.events;

/**
 * Answer to a LikeUserRequestEvent.
 */
public class LikeUserResponseEvent extends BaseResponseEvent<Object> {
}
