package com.zentafen.android.designlib.resources;

import com.zentafen.swipe.R;

/**
 * Drawables of the design library.
 */
public final class DesignDrawables {

    private DesignDrawables() {
    }

    /** Filled blue background behind the (white-tinted) icon of a highlighted profile row. */
    public static int getHighlightBackground() {
        return R.drawable.blue_btn_bg_medium;
    }
}
