package com.zentafen.matchlocal.services;

import android.app.IntentService;
import android.content.Intent;

import com.zentafen.matchlocal.events.UserPhotosV2PostRequestEvent;
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoData;
import com.zentafen.matchlocal.logging.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Uploads the onboarding photos of the V2 screens in the background: the list in
 * "KEY_PHOTO_DATA_LIST" goes out as one UserPhotosV2PostRequestEvent, which PhotoUploadHandler
 * posts to the server.
 */
public class PhotoUploadServiceV2 extends IntentService {

    private static final String TAG = PhotoUploadServiceV2.class.getSimpleName();

    static final String EXTRA_PHOTO_DATA_LIST = "KEY_PHOTO_DATA_LIST";

    public PhotoUploadServiceV2() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<PhotoData> photos = intent != null ? intent.getParcelableArrayListExtra(EXTRA_PHOTO_DATA_LIST) : null;
        if (photos == null || photos.isEmpty()) {
            Logger.w(TAG, "No photos to upload");
            return;
        }
        EventBus.getDefault().post(new UserPhotosV2PostRequestEvent(photos));
    }
}
