package com.zentafen.matchlocal.utils.progress;

import com.zentafen.matchlocal.events.DialogRequestEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows and hides the modal progress dialog of the activity in front: the request goes over the
 * event bus to BaseActivity, which owns the dialog.
 */
public final class LoadingIndicator {
    private LoadingIndicator() {
    }

    public static void show() {
        EventBus.getDefault().post(new DialogRequestEvent(true));
    }

    public static void hide() {
        EventBus.getDefault().post(new DialogRequestEvent(false));
    }
}
