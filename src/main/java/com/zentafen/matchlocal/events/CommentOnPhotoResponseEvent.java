package com.zentafen.matchlocal.events;

/**
 * Answer to a CommentOnPhotoRequestEvent.
 */
public class CommentOnPhotoResponseEvent extends BaseResponseEvent<Object> {
}
