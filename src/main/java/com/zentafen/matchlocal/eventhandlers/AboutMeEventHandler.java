/*
 * Runs the member's photo requests (primary photo, delete, captions) on EventBus background
 * delivery. A screen posts a request event, and the overload whose parameter matches the event's
 * type hands it to ApiRequests. Any exception stops in that overload.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.AddOrEditPhotoCaptionRequestEvent;
import com.zentafen.matchlocal.events.DeletePhotoCaptionRequestEvent;
import com.zentafen.matchlocal.events.DeletePhotoRequestEvent;
import com.zentafen.matchlocal.events.SetPrimaryPhotoRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Requests on the member's own photos: primary photo, deleting, and photo captions.
 */
public final class AboutMeEventHandler extends BaseEventHandler {
    /**
     * Non-null once init has run, which guards against a second creation and registration.
     */
    private static AboutMeEventHandler instance;

    private AboutMeEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        // Because init is synchronized, two first calls cannot both see null and register two
        // handlers that would each send every request.
        if (instance == null) {
            instance = new AboutMeEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    /**
     * With BACKGROUND delivery, a post from the main thread is queued to EventBus's background
     * thread, while a post from another thread is handled on that thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(SetPrimaryPhotoRequestEvent requestEvent) {
        try {
            ApiRequests.requestSetPrimaryPhoto(requestEvent);
        } catch (Exception e) {
            // Errors are only printed; nothing is rethrown or posted from here.
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(DeletePhotoRequestEvent requestEvent) {
        try {
            ApiRequests.requestDeletePhoto(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(AddOrEditPhotoCaptionRequestEvent requestEvent) {
        try {
            ApiRequests.requestAddOrEditPhotoCaption(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(DeletePhotoCaptionRequestEvent requestEvent) {
        try {
            ApiRequests.requestDeletePhotoCaption(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
