package com.zentafen.matchlocal.events;

/**
 * Answer to an AddOrEditPhotoCaptionRequestEvent.
 */
public class AddOrEditPhotoCaptionResponseEvent extends BaseResponseEvent<Object> {
}
