package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

/**
 * Handler for search filters; filters are kept locally.
 */
public final class FiltersEventHandler extends BaseEventHandler {
    private static FiltersEventHandler instance;

    private FiltersEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance. Later calls change nothing. It has no subscriber methods yet, and
     * EventBus rejects registering such an object, so it is registered only once it has some.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new FiltersEventHandler(context);
        }
    }
}
