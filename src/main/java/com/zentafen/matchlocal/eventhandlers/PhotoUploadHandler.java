/*
 * Forwards photo upload events to the API layer on a background thread: single uploads, batch
 * uploads and V2 user-photo posts each log their details and call the matching ApiRequests method.
 * A single upload also records the upload time, and every upload response event sets the stored
 * photo-upload push-notification flag.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.BatchPhotoUploadRequestEvent;
import com.zentafen.matchlocal.events.PhotoUploadRequestEvent;
import com.zentafen.matchlocal.events.PhotoUploadResponseEvent;
import com.zentafen.matchlocal.events.UserPhotosV2PostRequestEvent;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PhotoUploadHandler extends BaseEventHandler
{

    /**
     * Typed as the base class because only getEventBus is used on it; the private constructor
     * leaves init as the only way to create it.
     */
    private static BaseEventHandler instance;
    public static final String TAG = "v";


    private PhotoUploadHandler(Context context)
    {
        super(context);
    }


    public static synchronized void init(Context context)
    {
        if (instance == null)
        {
            instance = new PhotoUploadHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(PhotoUploadRequestEvent requestEvent)
    {
        Logger.debug(TAG,
                " PhotoUploadRequestEvent: " + requestEvent.getPhotoId() + ", " + requestEvent.getFilePath() + " " + requestEvent.getCaption() +
                        " source: " +
                        requestEvent.getSource());
        // Stored before the request is sent, so the time is recorded even if the upload later
        // fails; batch uploads do not update it.
        AppPreferences.savePhotoUploadTime();
        ApiRequests.uploadPhoto(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(PhotoUploadResponseEvent responseEvent)
    {
        // The response is not inspected, so failed and successful uploads both set the flag to
        // true.
        AppPreferences.setPhotoUploadPushNotification(true);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(BatchPhotoUploadRequestEvent requestEvent)
    {
        Logger.debug(TAG,
                " BatchPhotoUploadRequestEvent: " + requestEvent.getPhotoId() + ", " + requestEvent.getFilePaths() + " " + requestEvent.getCaption()
                        + " source: " +
                        requestEvent.getSource());

        ApiRequests.batchUploadPhoto(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(UserPhotosV2PostRequestEvent requestEvent)
    {
        Logger.debug(TAG, "onMessageEvent(UserPhotosV2PostRequestEvent request)");
        ApiRequests.postUserPhotos(requestEvent);
    }

}
