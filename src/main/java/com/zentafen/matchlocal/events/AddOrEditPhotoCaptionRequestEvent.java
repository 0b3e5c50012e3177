/*
 * Immutable request naming which member's photo gets which caption; its type argument makes the
 * response event built for the call an AddOrEditPhotoCaptionResponseEvent.
 */
package com.zentafen.matchlocal.events;

/**
 * Sets the caption of one of a member's photos.
 */
public class AddOrEditPhotoCaptionRequestEvent extends BaseRequestEvent<AddOrEditPhotoCaptionResponseEvent> {

    private final String userId;
    private final String photoId;
    private final String caption;

    /**
     * Values are stored as given; none is checked for null or empty.
     */
    public AddOrEditPhotoCaptionRequestEvent(String userId, String photoId, String caption) {
        this.userId = userId;
        this.photoId = photoId;
        this.caption = caption;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getCaption() {
        return caption;
    }
}
