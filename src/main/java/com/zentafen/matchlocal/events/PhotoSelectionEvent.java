package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;

/**
 * Posted sticky when the member asks to add photos: the photos picked so far and the source to
 * pick more from (0 gallery, 1 Facebook, 2 camera).
 */
public class PhotoSelectionEvent {

    private final BatchPhotoUploads uploads;
    private final int sourceType;

    public PhotoSelectionEvent(BatchPhotoUploads uploads, int sourceType) {
        this.uploads = uploads;
        this.sourceType = sourceType;
    }

    public BatchPhotoUploads getUploads() {
        return uploads;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getType() {
        return sourceType;
    }
}
