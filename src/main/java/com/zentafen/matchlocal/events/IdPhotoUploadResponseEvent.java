package com.zentafen.matchlocal.events;

/**
 * Answer to the upload of an ID-verification photo.
 */
public class IdPhotoUploadResponseEvent extends BaseResponseEvent<Object> {
}
