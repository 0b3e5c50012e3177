package com.zentafen.matchlocal.flows.photogallery;

import java.io.Serializable;

/**
 * The profile whose photos the gallery shows: who they belong to and whether they can still be
 * liked. Passed to the gallery as the "PROFILE" extra.
 */
public class GalleryProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    private String displayName;
    private String userId;
    private String primaryPhotoUrl;
    private String location;
    private boolean mutualMatch;
    private boolean canSendUserLike = true;

    /** A member's photos, which can be liked under their user id. */
    public GalleryProfile(String handle, String userId, String primaryPhotoUrl) {
        this.displayName = handle;
        this.userId = userId;
        this.primaryPhotoUrl = primaryPhotoUrl;
    }

    /** A profile shown by name and location only. */
    public GalleryProfile(String displayName, String location, boolean mutualMatch) {
        this.displayName = displayName;
        this.location = location;
        this.mutualMatch = mutualMatch;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUserId() {
        return userId;
    }

    /** Same as {@link #getUserId()}. */
    public String getProfileId() {
        return userId;
    }

    public String getPrimaryPhotoUrl() {
        return primaryPhotoUrl;
    }

    public String getLocation() {
        return location;
    }

    public boolean isMutualMatch() {
        return mutualMatch;
    }

    /** False once a like was sent to this member from the gallery. */
    public boolean canLike() {
        return canSendUserLike;
    }

    public void setCanSendUserLike(boolean canSendUserLike) {
        this.canSendUserLike = canSendUserLike;
    }
}
