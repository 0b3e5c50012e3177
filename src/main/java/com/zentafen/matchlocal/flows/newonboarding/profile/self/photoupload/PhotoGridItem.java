package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.view.View;

import com.zentafen.matchlocal.flows.photoupload.SelectedPhoto;
import com.zentafen.swipe.R;

/**
 * One numbered slot (1 to 12) of the multi photo upload grid: the ids of its views (the photo,
 * its frame, the check mark, the delete button and the empty-slot image) and the photo it holds.
 */
public class PhotoGridItem {
    private final int slotNumber;
    /** Per slot (1 to 12): the photo, frame, check mark, delete and empty-slot views of onboarding_more_photo_slots. */
    private static final int[][] SLOT_VIEW_IDS = {
            {R.id.photo_slot1_photo, R.id.photo_slot1_frame, R.id.photo_slot1_check, R.id.photo_slot1_delete, R.id.photo_slot1_empty},
            {R.id.photo_slot2_photo, R.id.photo_slot2_frame, R.id.photo_slot2_check, R.id.photo_slot2_delete, R.id.photo_slot2_empty},
            {R.id.photo_slot3_photo, R.id.photo_slot3_frame, R.id.photo_slot3_check, R.id.photo_slot3_delete, R.id.photo_slot3_empty},
            {R.id.photo_slot4_photo, R.id.photo_slot4_frame, R.id.photo_slot4_check, R.id.photo_slot4_delete, R.id.photo_slot4_empty},
            {R.id.photo_slot5_photo, R.id.photo_slot5_frame, R.id.photo_slot5_check, R.id.photo_slot5_delete, R.id.photo_slot5_empty},
            {R.id.photo_slot6_photo, R.id.photo_slot6_frame, R.id.photo_slot6_check, R.id.photo_slot6_delete, R.id.photo_slot6_empty},
            {R.id.photo_slot7_photo, R.id.photo_slot7_frame, R.id.photo_slot7_check, R.id.photo_slot7_delete, R.id.photo_slot7_empty},
            {R.id.photo_slot8_photo, R.id.photo_slot8_frame, R.id.photo_slot8_check, R.id.photo_slot8_delete, R.id.photo_slot8_empty},
            {R.id.photo_slot9_photo, R.id.photo_slot9_frame, R.id.photo_slot9_check, R.id.photo_slot9_delete, R.id.photo_slot9_empty},
            {R.id.photo_slot10_photo, R.id.photo_slot10_frame, R.id.photo_slot10_check, R.id.photo_slot10_delete, R.id.photo_slot10_empty},
            {R.id.photo_slot11_photo, R.id.photo_slot11_frame, R.id.photo_slot11_check, R.id.photo_slot11_delete, R.id.photo_slot11_empty},
            {R.id.photo_slot12_photo, R.id.photo_slot12_frame, R.id.photo_slot12_check, R.id.photo_slot12_delete, R.id.photo_slot12_empty}
    };
    private final int photoViewId;
    private final int photoFrameId;
    private final int checkmarkId;
    private final int deleteViewId;
    private final int slotViewId;
    private SelectedPhoto photo;

    public PhotoGridItem(int slotNumber) {
        this.slotNumber = slotNumber;
        int[] ids = slotNumber >= 1 && slotNumber <= SLOT_VIEW_IDS.length ? SLOT_VIEW_IDS[slotNumber - 1] : null;
        this.photoViewId = ids != null ? ids[0] : View.generateViewId();
        this.photoFrameId = ids != null ? ids[1] : View.generateViewId();
        this.checkmarkId = ids != null ? ids[2] : View.generateViewId();
        this.deleteViewId = ids != null ? ids[3] : View.generateViewId();
        this.slotViewId = ids != null ? ids[4] : View.generateViewId();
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
