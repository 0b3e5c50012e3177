package com.zentafen.android.networklib.common;

/**
 * Remembers whether any value formatted since the last {@link #reset()} was highlighted.
 */
public class ValueTracker {

    private boolean highlighted;

    public void reset() {
        highlighted = false;
    }

    public void markHighlighted() {
        highlighted = true;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
