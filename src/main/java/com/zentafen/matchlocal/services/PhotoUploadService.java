package com.zentafen.matchlocal.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zentafen.matchlocal.events.BatchPhotoUploadRequestEvent;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;
import com.zentafen.matchlocal.flows.photoupload.SelectedPhoto;
import com.zentafen.matchlocal.logging.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Uploads the photos chosen on the onboarding multi-photo step, in the background: each photo
 * (its cropped file when there is one) becomes a BatchPhotoUploadRequestEvent, which
 * PhotoUploadHandler sends to the server. Extras: "photos" (BatchPhotoUploads), "profileId".
 */
public class PhotoUploadService extends IntentService {

    private static final String TAG = PhotoUploadService.class.getSimpleName();

    static final String EXTRA_PHOTOS = "photos";
    /** photoImageSource sent with each photo. */
    static final String IMAGE_SOURCE = "onboarding";

    public PhotoUploadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        Object photos = extras != null ? extras.get(EXTRA_PHOTOS) : null;
        if (!(photos instanceof BatchPhotoUploads)) {
            Logger.w(TAG, "No photos to upload");
            return;
        }
        List<SelectedPhoto> selected = ((BatchPhotoUploads) photos).getPhotos();
        if (selected == null) {
            return;
        }
        for (SelectedPhoto photo : selected) {
            Uri uri = photo.getDisplayUri();
            String path = uri != null ? uri.getPath() : null;
            if (path == null) {
                Logger.w(TAG, "Photo without a file skipped");
                continue;
            }
            EventBus.getDefault().post(new BatchPhotoUploadRequestEvent(path, photo.getCaption(), IMAGE_SOURCE));
        }
    }
}
