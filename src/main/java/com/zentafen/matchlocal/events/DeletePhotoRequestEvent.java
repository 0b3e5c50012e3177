/*
 * Holds the photo id to delete; its type argument makes the response event built for the call a
 * DeletePhotoResponseEvent.
 */
package com.zentafen.matchlocal.events;

/**
 * Deletes one of the member's photos.
 */
public class DeletePhotoRequestEvent extends BaseRequestEvent<DeletePhotoResponseEvent> {

    private final String photoId;

    public DeletePhotoRequestEvent(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoId() {
        return photoId;
    }
}
