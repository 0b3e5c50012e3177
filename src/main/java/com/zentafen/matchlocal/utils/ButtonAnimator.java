package com.zentafen.matchlocal.utils;

import android.view.View;

/**
 * Press feedback for action buttons: a quick shrink and spring back.
 */
public final class ButtonAnimator {
    private ButtonAnimator() {
    }

    public static void animatePress(View button) {
        com.zentafen.matchlocal.util.ButtonAnimator.animateButton(button);
    }
}
