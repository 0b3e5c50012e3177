package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.CommentOnPhotoRequestEvent;
import com.zentafen.matchlocal.events.PhotosRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Requests about another member's photos: the photo list of a match and comments on a photo.
 */
public final class MatchesEventHandler extends BaseEventHandler {
    private static MatchesEventHandler instance;

    private MatchesEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new MatchesEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(PhotosRequestEvent requestEvent) {
        try {
            ApiRequests.requestPhotos(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(CommentOnPhotoRequestEvent requestEvent) {
        try {
            ApiRequests.requestCommentOnPhoto(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
