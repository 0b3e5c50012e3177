package com.zentafen.matchlocal.events;

/**
 * Sends a comment on another member's photo.
 */
public class CommentOnPhotoRequestEvent extends BaseRequestEvent<CommentOnPhotoResponseEvent> {

    private final String photoId;
    private final String userId;
    private final String comment;
    private final int source;

    public CommentOnPhotoRequestEvent(String photoId, String userId, String comment, int source) {
        this.photoId = photoId;
        this.userId = userId;
        this.comment = comment;
        this.source = source;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getUserId() {
        return userId;
    }

    public String getComment() {
        return comment;
    }

    public int getSource() {
        return source;
    }
}
