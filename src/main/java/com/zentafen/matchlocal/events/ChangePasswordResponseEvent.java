package com.zentafen.matchlocal.events;

/**
 * Answer to a ChangePasswordRequestEvent.
 */
public class ChangePasswordResponseEvent extends BaseResponseEvent<Object> {
}
