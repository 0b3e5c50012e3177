/*
 * Cancels any running animation on the view, scales it to PRESSED_SCALE over HALF_DURATION_MS, and
 * starts a second animation from the end action that returns it to full size, so a press lasts
 * about 200 ms.
 */
package com.zentafen.matchlocal.util;

import android.view.View;

/**
 * Short press feedback for action buttons: the view shrinks a little and springs back.
 */
public final class ButtonAnimator {
    private static final float PRESSED_SCALE = 0.8f;
    private static final long HALF_DURATION_MS = 100;

    private ButtonAnimator() {
    }

    public static void animateButton(View button) {
        if (button == null) {
            return;
        }
        button.animate().cancel();
        button.animate()
                .scaleX(PRESSED_SCALE)
                .scaleY(PRESSED_SCALE)
                .setDuration(HALF_DURATION_MS)
                .withEndAction(() -> button.animate().scaleX(1f).scaleY(1f).setDuration(HALF_DURATION_MS).start())
                .start();
    }
}
