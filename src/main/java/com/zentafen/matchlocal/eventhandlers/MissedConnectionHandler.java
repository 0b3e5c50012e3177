/*
 * Routes missed-connection events between the event bus and the API layer: settings fetch,
 * settings update and new missed-connection posts are passed unchanged to ApiRequests on a
 * background thread. A successful settings response copies its opt-in value into the stored
 * enrollment flag. Nothing is delivered until init has registered the single instance.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.MissedConnectionRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionSettingsResponseEvent;
import com.zentafen.matchlocal.events.UpdateMissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.prefs.AppPreferences;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissedConnectionHandler extends BaseEventHandler
{

    private static MissedConnectionHandler instance;
    private static final String TAG = "q";

    public MissedConnectionHandler(Context context)
    {
        super(context);
    }

    /**
     * Later calls return at once, so every event type here reaches one subscriber.
     */
    public static synchronized void init(Context context)
    {
        if (instance == null)
        {
            instance = new MissedConnectionHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MissedConnectionSettingsResponseEvent responseEvent)
    {
        // A failed response changes nothing, so the enrollment stored in AppPreferences keeps its
        // earlier value.
        if (responseEvent.isSuccessful())
        {
            // Relies on getSettings being non-null whenever isSuccessful is true.
            AppPreferences.enrollUserForMissedConnection(responseEvent.getSettings().getOptInForFlyBy());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MissedConnectionSettingsRequestEvent requestEvent)
    {
        ApiRequests.getMissedConnectionSettings(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(UpdateMissedConnectionSettingsRequestEvent requestEvent)
    {
        ApiRequests.updateMissedConnectionSettings(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MissedConnectionRequestEvent requestEvent)
    {
        ApiRequests.postMissedConnection(requestEvent);
    }

}
