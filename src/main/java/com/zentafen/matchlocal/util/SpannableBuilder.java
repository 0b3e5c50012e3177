package com.zentafen.matchlocal.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Builds styled text for profile rows.
 */
public final class SpannableBuilder {
    private SpannableBuilder() {
    }

    /** The text as a builder with the whole text in italics (used for placeholder values). */
    public static SpannableStringBuilder create(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text != null ? text : "");
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
