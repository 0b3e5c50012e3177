package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

/**
 * Handler for feedback; rating feedback is not sent to the server.
 */
public final class FeedbackEventHandler extends BaseEventHandler {
    private static FeedbackEventHandler instance;

    private FeedbackEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance. Later calls change nothing. It has no subscriber methods yet, and
     * EventBus rejects registering such an object, so it is registered only once it has some.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new FeedbackEventHandler(context);
        }
    }
}
