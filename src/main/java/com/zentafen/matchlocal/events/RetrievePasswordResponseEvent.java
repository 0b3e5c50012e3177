package com.zentafen.matchlocal.events;

/**
 * Answer to a RetrievePasswordRequestEvent.
 */
public class RetrievePasswordResponseEvent extends BaseResponseEvent<Object> {
}
