package com.zentafen.matchlocal.events;

/**
 * Answer to a DeletePhotoCaptionRequestEvent.
 */
public class DeletePhotoCaptionResponseEvent extends BaseResponseEvent<Object> {
}
