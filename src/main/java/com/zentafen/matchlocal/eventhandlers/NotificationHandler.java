/*
 * Handles notification settings and push-token registration. Mask fetch, mask update and
 * notification-type events are forwarded to ApiRequests on a background thread, each wrapped so an
 * exception is printed rather than passed to the bus. registerGcmToken is called directly, not
 * through the bus: it stores the token, builds a slash-separated parameter string from the app
 * version name and the token, and sends it with setGcmToken.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.NotificationMaskRequestEvent;
import com.zentafen.matchlocal.events.NotificationTypesRequestEvent;
import com.zentafen.matchlocal.events.PostNotificationMaskRequestEvent;
import com.zentafen.matchlocal.events.SetGcmTokenRequestEvent;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationHandler extends BaseEventHandler
{
    /**
     * Public so callers can reach registerGcmToken; it stays null until init runs.
     */
    public static NotificationHandler INSTANCE;
    private static final String TAG = "r";

    public NotificationHandler(Context context)
    {
        super(context);
    }

    public static synchronized void init(Context context)
    {
        if (INSTANCE == null)
        {
            INSTANCE = new NotificationHandler(context);
            INSTANCE.getEventBus().register(INSTANCE);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(NotificationMaskRequestEvent requestEvent)
    {
        try
        {
            ApiRequests.getNotificationMask(requestEvent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(PostNotificationMaskRequestEvent requestEvent)
    {
        try
        {
            ApiRequests.postNotificationMask(requestEvent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(NotificationTypesRequestEvent requestEvent)
    {
        try
        {
            ApiRequests.getNotificationTypes(requestEvent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void registerGcmToken(String token)
    {
        // Saved first, so the token is kept locally even if building or sending the request fails.
        AppPreferences.saveGcmToken(token);
        // Starts empty so a failed package lookup still sends a request, with an empty c= value.
        String versionName = "";
        try
        {
            try
            {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
            catch (Exception e)
            {
                Logger.error(TAG, "getVersion exception: " + e);
            }

            // Example: version 4.2 and token abc give c=4.2/t=abc/eid=/vid=1; eid is always empty
            // and vid always 1.
            String urlParams = String.format("c=%s/t=%s/eid=%s/vid=1", versionName, token, "");
            SetGcmTokenRequestEvent requestEvent = new SetGcmTokenRequestEvent(urlParams);
            ApiRequests.setGcmToken(requestEvent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
