package com.zentafen.matchlocal.events;

/**
 * Makes one of the member's photos the primary one.
 */
public class SetPrimaryPhotoRequestEvent extends BaseRequestEvent<SetPrimaryPhotoResponseEvent> {

    private final String photoId;

    public SetPrimaryPhotoRequestEvent(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoId() {
        return photoId;
    }
}
