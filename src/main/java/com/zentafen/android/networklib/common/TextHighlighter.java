package com.zentafen.android.networklib.common;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Highlight styling of profile text: the profile highlight colour (as ProfileFormatter.colorize)
 * in bold, over the whole text.
 */
public final class TextHighlighter {

    static final int HIGHLIGHT_COLOR = Color.parseColor("#1927F0");

    private TextHighlighter() {
    }

    public static void highlight(Spannable text) {
        if (text == null || text.length() == 0) {
            return;
        }
        text.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
