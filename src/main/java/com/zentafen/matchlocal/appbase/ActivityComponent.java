package com.zentafen.matchlocal.appbase;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Owns the app-wide event bus that activities register on and that the event handlers use.
 * MatchApplication calls init once, before any handler or activity touches the bus.
 */
@Singleton
public class ActivityComponent {

    private Context appContext;

    @Inject
    public ActivityComponent() {
    }

    /**
     * Installs the default bus. Subscriber exceptions are logged by EventBus rather than rethrown,
     * and events without subscribers are not re-posted as NoSubscriberEvent. If the default bus
     * already exists (for example a second Application in the same process), it is kept.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        try {
            EventBus.builder()
                    .sendNoSubscriberEvent(false)
                    .throwSubscriberException(false)
                    .installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // The default instance was created earlier; it is the one everybody uses.
        }
    }

    /** The bus shared by activities and handlers: always the default instance. */
    public EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    /** The application context given to init, or null before init. */
    public Context getAppContext() {
        return appContext;
    }
}
