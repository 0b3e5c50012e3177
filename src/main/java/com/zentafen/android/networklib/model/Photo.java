/*
 * Holds one photo as parsed by Gson, with getters for its id, URI, caption and flags. Setters
 * cover the values the app changes locally: caption, primary and liked. Several getters are
 * alternate names for the same field.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A member photo. Caption status CAPTION_STATUS_PENDING means the caption awaits approval.
 */
public class Photo implements Serializable {

    @SerializedName("photoId")
    private String photoId;
    @SerializedName("uri")
    private String uri;
    @SerializedName("caption")
    private String caption;
    /**
     * Compared against the CAPTION_STATUS constants below. When absent it reads 0, which equals
     * CAPTION_STATUS_NONE.
     */
    @SerializedName("captionStatus")
    private int captionStatus;
    @SerializedName("isPrimary")
    private boolean primary;
    @SerializedName("isApproved")
    private boolean approved;
    @SerializedName("isLiked")
    private boolean liked;
    @SerializedName("canBePrimary")
    private boolean canBePrimary;
    @SerializedName("likeCount")
    private int likeCount;
    @SerializedName("commentCount")
    private int commentCount;

    public String getPhotoId() {
        return photoId;
    }

    /**
     * Returns the same photoId as getPhotoId.
     */
    public String getId() {
        return photoId;
    }

    public String getUri() {
        return uri;
    }

    /**
     * getUri, getImagePath and getUrl all return the one uri field.
     */
    public String getImagePath() {
        return uri;
    }

    public String getUrl() {
        return uri;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getCaptionStatus() {
        return captionStatus;
    }

    public boolean isPrimary() {
        return primary;
    }

    /**
     * Changes only this object; other Photo objects keep their primary flags.
     */
    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean canBePrimary() {
        return canBePrimary;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Status codes stored in captionStatus.
     */
    public static final int CAPTION_STATUS_NONE = 0;
    public static final int CAPTION_STATUS_PENDING = 1;
    public static final int CAPTION_STATUS_APPROVED = 2;
}
