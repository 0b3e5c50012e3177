package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the process-wide event handlers. Each subclass keeps one instance, created by its static
 * init(Context), which registers it on the default EventBus so its subscribers receive the request
 * events posted by the screens.
 */
public abstract class BaseEventHandler {

    /** Log tag: the simple name of the concrete handler. */
    protected final String tag = getClass().getSimpleName();

    /** The same log tag, under the name some handlers use. */
    protected final String logTag = tag;

    /** The application context, kept for the life of the process. */
    protected final Context context;

    protected BaseEventHandler(Context context) {
        // The application context is kept so that a handler never holds on to an activity.
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
    }

    /** The bus the handler subscribes on and posts to. */
    public EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
