package com.zentafen.matchlocal.events;

/**
 * Clears the caption of one of the member's photos.
 */
public class DeletePhotoCaptionRequestEvent extends BaseRequestEvent<DeletePhotoCaptionResponseEvent> {

    private final String photoId;

    public DeletePhotoCaptionRequestEvent(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoId() {
        return photoId;
    }
}
