package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

/**
 * Registered for email-related events; no email request is sent from here.
 */
public final class EmailEventHandler extends BaseEventHandler {
    private static EmailEventHandler instance;

    private EmailEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance. Later calls change nothing. It has no subscriber methods yet, and
     * EventBus rejects registering such an object, so it is registered only once it has some.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new EmailEventHandler(context);
        }
    }
}
