package com.zentafen.matchlocal.events;

/**
 * Sends a comment on another member's photo.
 */
public class CommentOnPhotoRequestEvent extends BaseRequestEvent<CommentOnPhotoResponseEvent> {

    private final String photoId;
    private final String userId;
    private final String comment;
    private final int source;

    /**
     * In the order the gallery passes them: PhotoFragment hands its listener (profile id, photo
     * id, comment), which BaseGalleryActivity.onCommentSent names (userId, message, locale) and
     * passes on as (locale, userId, message): the comment, the member, then the photo.
     */
    public CommentOnPhotoRequestEvent(String comment, String userId, String photoId, int source) {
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
