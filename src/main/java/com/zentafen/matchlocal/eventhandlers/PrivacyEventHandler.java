package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

/**
 * Handler for privacy; visibility requests are sent by ProfileEventHandler.
 */
public final class PrivacyEventHandler extends BaseEventHandler {
    private static PrivacyEventHandler instance;

    private PrivacyEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance. Later calls change nothing. It has no subscriber methods yet, and
     * EventBus rejects registering such an object, so it is registered only once it has some.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new PrivacyEventHandler(context);
        }
    }
}
