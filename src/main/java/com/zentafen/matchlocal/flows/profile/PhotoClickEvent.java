package com.zentafen.matchlocal.flows.profile;

/**
 * Posted when a photo of a shown profile is tapped; the profile screen opens it in the gallery.
 */
public class PhotoClickEvent {
    private final String photoId;

    public PhotoClickEvent(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoId() {
        return photoId;
    }
}
