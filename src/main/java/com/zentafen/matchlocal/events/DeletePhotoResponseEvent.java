package com.zentafen.matchlocal.events;

/**
 * Answer to a DeletePhotoRequestEvent.
 */
public class DeletePhotoResponseEvent extends BaseResponseEvent<Object> {
}
