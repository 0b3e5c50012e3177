/*
 * Sends each page-code tracking event from the event bus to ApiRequests.trackPageCode on a
 * background thread once init has registered the single instance.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.PageCodeEventTrackingRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * Handles page code tracking request events by passing them on to the server.
 *
 */
public class PageTrackingHandler extends BaseEventHandler
{
    private static final String TAG = "u";

    public static PageTrackingHandler instance;

    public PageTrackingHandler(Context context)
    {
        super(context);
    }

    /**
     * Must run before tracking events are posted; events posted earlier have no subscriber here
     * and are not replayed.
     */
    public static synchronized void init(Context context)
    {
        if (instance == null)
        {
            instance = new PageTrackingHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(PageCodeEventTrackingRequestEvent eventData)
    {
        ApiRequests.trackPageCode(eventData);
    }

}
