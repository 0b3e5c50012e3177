/*
 * Shows a batch of selected photos in a grid of slot views inside a container, switching each slot
 * between an empty placeholder look and a filled look with the image, a checkmark and a delete
 * button. showPhotos first resets every slot through hideSlots, then fills slots in list order, so
 * photo i always lands in slot i. Each delete button's listener removes its photo and calls
 * showPhotos again, so the remaining photos close up with no gaps. Views are looked up by id on
 * every call, and any view the container does not hold is skipped.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;
import com.zentafen.matchlocal.flows.photoupload.SelectedPhoto;
import com.zentafen.matchlocal.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class PhotoSlotManager {

    private ViewGroup container;
    private int slotCount;
    /**
     * One PhotoGridItem per grid position, in order; list index i drives slot i + 1, and each item
     * records which photo that slot currently shows.
     */
    private List<PhotoGridItem> slots = new ArrayList<>();

    public PhotoSlotManager(int slotCount, ViewGroup container) {
        this.slotCount = slotCount;
        this.container = container;

        // Exactly twelve slots are built, numbered 1 to 12, so the grid holds at most twelve
        // photos.
        for (int i = 1; i <= 12; i++) {
            slots.add(new PhotoGridItem(i));
        }
    }

    /**
     * Returns the live list itself, so callers see the photo assignments made by showPhotos and
     * hideSlots.
     */
    public List<PhotoGridItem> getSlots() {
        return slots;
    }

    /**
     * Precondition: the batch holds at most twelve photos, because slots.get(i) throws
     * IndexOutOfBoundsException past the last slot. Slots past the batch size keep the empty look
     * set by hideSlots.
     */
    public void showPhotos(BatchPhotoUploads batchUpload) {
        hideSlots();
        final List<SelectedPhoto> selectedPhotos = batchUpload.getPhotos();
        for (int i = 0; i < selectedPhotos.size(); i++) {
            SelectedPhoto selectedPhoto = selectedPhotos.get(i);
            Uri uri = selectedPhoto.getDisplayUri();
            PhotoGridItem photoGridItem = slots.get(i);
            ImageView photoView = (ImageView) container.findViewById(photoGridItem.getPhotoViewId());
            View photoFrame = container.findViewById(photoGridItem.getPhotoFrameId());
            View checkmark = container.findViewById(photoGridItem.getCheckmarkId());
            ImageView deleteView = (ImageView) container.findViewById(photoGridItem.getDeleteViewId());
            ImageView slotView = (ImageView) container.findViewById(photoGridItem.getSlotViewId());
            // A copy of i for the lambda. The index is fixed when the listener is set, which stays
            // correct because every delete redraws the grid and rebinds all the listeners.
            int index = i;
            if (deleteView != null) {
                deleteView.setOnClickListener(view -> removeAndShow(selectedPhotos, index, batchUpload, view));
            }
            if (photoView != null) {
                photoView.setVisibility(View.VISIBLE);
            }
            if (photoFrame != null) {
                photoFrame.setVisibility(View.GONE);
            }
            if (checkmark != null) {
                checkmark.setVisibility(View.VISIBLE);
            }
            if (deleteView != null) {
                deleteView.setVisibility(View.VISIBLE);
            }
            if (slotView != null) {
                slotView.setVisibility(View.GONE);
            }
            photoGridItem.setPhoto(selectedPhoto);
            if(uri.toString().startsWith("http")){
                if(photoView != null) {
                    ImageLoader2.loadImage(uri, photoView);
                }
            }else {
                if(photoView != null) {
                    ImageLoader2.loadImage(uri, photoView, 200);
                }
            }
        }
    }

    /**
     * Removes the photo at index from the list captured in showPhotos, hands the removed photo to
     * the batch's deletePhoto, then redraws. For example, deleting index 1 of three photos moves
     * the third photo into the second slot.
     */
    private void removeAndShow(List<SelectedPhoto> selectedPhotos, int index, BatchPhotoUploads batchUpload, View v) {
        batchUpload.deletePhoto(selectedPhotos.remove(index));
        showPhotos(batchUpload);
    }

    /**
     * Resets all twelve slots, filled or not, to the empty look and clears each slot's photo.
     * Running it first is what keeps a slot that lost its photo from still showing the old image.
     */
    public void hideSlots() {
        for (PhotoGridItem pgv : slots) {
            ImageView photoView = (ImageView) container.findViewById(pgv.getPhotoViewId());
            View photoFrame = container.findViewById(pgv.getPhotoFrameId());
            View checkmark = container.findViewById(pgv.getCheckmarkId());
            ImageView deleteView = (ImageView) container.findViewById(pgv.getDeleteViewId());
            ImageView slotView = (ImageView) container.findViewById(pgv.getSlotViewId());
            if (photoView != null) {
                photoView.setVisibility(View.GONE);
            }
            if (photoFrame != null) {
                photoFrame.setVisibility(View.VISIBLE);
            }
            if (checkmark != null) {
                checkmark.setVisibility(View.GONE);
            }
            if (deleteView != null) {
                deleteView.setVisibility(View.GONE);
            }
            if (slotView != null) {
                slotView.setVisibility(View.VISIBLE);
            }
            pgv.setPhoto(null);
        }
    }
}
