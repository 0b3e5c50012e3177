package com.zentafen.matchlocal.flows.photoupload;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos the member chose for one batch upload, in grid order, and the ones taken out of the
 * batch again. Parcelable, so the batch can go to the editor screen and the upload service.
 */
public class BatchPhotoUploads implements Parcelable {
    private final ArrayList<SelectedPhoto> photos;
    private final ArrayList<SelectedPhoto> removedPhotos;

    public BatchPhotoUploads(List<SelectedPhoto> photos) {
        this.photos = new ArrayList<>(photos);
        this.removedPhotos = new ArrayList<>();
    }

    protected BatchPhotoUploads(Parcel in) {
        photos = in.createTypedArrayList(SelectedPhoto.CREATOR);
        removedPhotos = in.createTypedArrayList(SelectedPhoto.CREATOR);
    }

    /** The chosen photos; changes to the list change the batch. */
    public List<SelectedPhoto> getPhotos() {
        return photos;
    }

    public List<SelectedPhoto> getRemovedPhotos() {
        return removedPhotos;
    }

    public void addPhoto(SelectedPhoto photo) {
        photos.add(photo);
    }

    /** Takes a photo out of the batch and remembers it as removed. */
    public void deletePhoto(SelectedPhoto photo) {
        photos.remove(photo);
        addRemovedPhoto(photo);
    }

    public void addRemovedPhoto(SelectedPhoto photo) {
        if (photo != null && !removedPhotos.contains(photo)) {
            removedPhotos.add(photo);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(photos);
        dest.writeTypedList(removedPhotos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BatchPhotoUploads> CREATOR = new Creator<BatchPhotoUploads>() {
        @Override
        public BatchPhotoUploads createFromParcel(Parcel in) {
            return new BatchPhotoUploads(in);
        }

        @Override
        public BatchPhotoUploads[] newArray(int size) {
            return new BatchPhotoUploads[size];
        }
    };
}
