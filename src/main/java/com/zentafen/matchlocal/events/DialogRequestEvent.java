package com.zentafen.matchlocal.events;

/**
 * Asks the current screen to show or hide its progress indicator. By default it drives the modal
 * progress dialog, which the user cannot cancel.
 */
public class DialogRequestEvent {

    private final boolean show;
    private final boolean dialog;
    private final boolean cancelable;
    private final boolean canceledOnTouchOutside;

    public DialogRequestEvent(boolean show) {
        this.show = show;
        this.dialog = true;
        this.cancelable = false;
        this.canceledOnTouchOutside = false;
    }

    public boolean shouldShow() {
        return show;
    }

    public boolean isShowing() {
        return show;
    }

    /**
     * True for the modal dialog, false for the screen's inline progress view.
     */
    public boolean isDialog() {
        return dialog;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }
}
