package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.view.View;

import com.zentafen.matchlocal.flows.photoupload.SelectedPhoto;

/**
 * One numbered slot (1 to 12) of the multi photo upload grid: the ids of its views (the photo,
 * its frame, the check mark, the delete button and the empty-slot image) and the photo it holds.
 */
public class PhotoGridItem {
    private final int slotNumber;
    private final int photoViewId = View.generateViewId();
    private final int photoFrameId = View.generateViewId();
    private final int checkmarkId = View.generateViewId();
    private final int deleteViewId = View.generateViewId();
    private final int slotViewId = View.generateViewId();
    private SelectedPhoto photo;

    public PhotoGridItem(int slotNumber) {
        this.slotNumber = slotNumber;
    }

    public int getSlotNumber() {
        return slotNumber;
    }

    public SelectedPhoto getPhoto() {
        return photo;
    }

    public void setPhoto(SelectedPhoto photo) {
        this.photo = photo;
    }

    public int getPhotoViewId() {
        return photoViewId;
    }

    public int getPhotoFrameId() {
        return photoFrameId;
    }

    public int getCheckmarkId() {
        return checkmarkId;
    }

    public int getDeleteViewId() {
        return deleteViewId;
    }

    /** The empty-slot image, tapped to add a photo. */
    public int getSlotViewId() {
        return slotViewId;
    }

    /** Same as {@link #getSlotViewId()}. */
    public int getViewId() {
        return slotViewId;
    }

    /** Id of the picture in the slot: the photo's id, or "slot_N" while empty. */
    public String getImageId() {
        return photo != null ? photo.getPhotoId() : "slot_" + slotNumber;
    }
}
