package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

/**
 * Handler for help; help pages are web pages.
 */
public final class HelpEventHandler extends BaseEventHandler {
    private static HelpEventHandler instance;

    private HelpEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance. Later calls change nothing. It has no subscriber methods yet, and
     * EventBus rejects registering such an object, so it is registered only once it has some.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new HelpEventHandler(context);
        }
    }
}
