package com.zentafen.android.networklib.common;

import android.text.Spannable;

/**
 * Highlights an answer's text (same styling as {@link TextHighlighter}).
 */
public final class SpanHelper {

    private SpanHelper() {
    }

    public static void highlight(Spannable text) {
        TextHighlighter.highlight(text);
    }
}
