package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

/**
 * Handler for blocking; block and unblock requests are sent by ProfileEventHandler.
 */
public final class BlockEventHandler extends BaseEventHandler {
    private static BlockEventHandler instance;

    private BlockEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance. Later calls change nothing. It has no subscriber methods yet, and
     * EventBus rejects registering such an object, so it is registered only once it has some.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new BlockEventHandler(context);
        }
    }
}
