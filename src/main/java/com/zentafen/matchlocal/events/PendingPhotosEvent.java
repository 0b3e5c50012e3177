package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;

/**
 * Posted sticky with the photos picked but not uploaded yet, so the upload screen can restore
 * them when it resumes.
 */
public class PendingPhotosEvent {

    private final BatchPhotoUploads uploads;
    private final boolean uploading;

    public PendingPhotosEvent(BatchPhotoUploads uploads, boolean uploading) {
        this.uploads = uploads;
        this.uploading = uploading;
    }

    public BatchPhotoUploads getUploads() {
        return uploads;
    }

    public boolean isUploading() {
        return uploading;
    }
}
