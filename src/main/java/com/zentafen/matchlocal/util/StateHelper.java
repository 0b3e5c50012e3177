package com.zentafen.matchlocal.util;

import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;

/**
 * Holds state that has to survive a detour through another screen, such as a message written
 * by a non-premium member that is sent once they subscribe.
 */
public final class StateHelper {
    public static final StateHelper INSTANCE = new StateHelper();

    private MessagePostRequestEvent pendingMessage;

    private StateHelper() {
    }

    public synchronized void setPendingMessage(MessagePostRequestEvent message) {
        this.pendingMessage = message;
    }

    /** The pending message, or null; it is cleared by this call. */
    public synchronized MessagePostRequestEvent takePendingMessage() {
        MessagePostRequestEvent message = pendingMessage;
        pendingMessage = null;
        return message;
    }
}
