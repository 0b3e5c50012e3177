package com.zentafen.matchlocal.events;

/**
 * Answer to the upload of an ID-verification photo: a photo upload's answer, which the ID page
 * (a primary-photo upload page) hears as such.
 */
public class IdPhotoUploadResponseEvent extends PhotoUploadResponseEvent {
}
