package com.zentafen.android.networklib.common;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zentafen.android.networklib.Res;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns profile answer values into text. A value is a list of answer ids separated by commas
 * ("102,104"); each id is an index into the responseCodes string array, whose entry is the label.
 * Tokens that are not numbers are kept as text; ids outside the array are dropped.
 */
public final class FieldFormatter {

    private FieldFormatter() {
    }

    /** The labels of the ids in the value, joined with ", "; "" for null or empty values. */
    public static String getLabel(Context context, String value) {
        List<String> labels = new ArrayList<>();
        String[] answers = context.getResources().getStringArray(Res.AttributeResources.responseCodes);
        for (String token : tokens(value)) {
            String label = labelOf(answers, token);
            if (!TextUtils.isEmpty(label)) {
                labels.add(label);
            }
        }
        return TextUtils.join(", ", labels);
    }

    /**
     * Like {@link #getLabel(Context, String)}, with the labels of ids listed in highlightIds
     * highlighted; the tracker is marked when at least one label is.
     */
    public static CharSequence format(Context context, String value, List<Integer> highlightIds, ValueTracker tracker) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String[] answers = context.getResources().getStringArray(Res.AttributeResources.responseCodes);
        for (String token : tokens(value)) {
            String label = labelOf(answers, token);
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(", ");
            }
            SpannableStringBuilder labelText = new SpannableStringBuilder(label);
            Integer id = parseId(token);
            if (id != null && highlightIds != null && highlightIds.contains(id)) {
                TextHighlighter.highlight(labelText);
                if (tracker != null) {
                    tracker.markHighlighted();
                }
            }
            builder.append(labelText);
        }
        return builder;
    }

    private static List<String> tokens(String value) {
        List<String> tokens = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return tokens;
        }
        for (String part : value.split(",")) {
            String token = part.trim();
            if (!token.isEmpty()) {
                tokens.add(token);
            }
        }
        return tokens;
    }

    private static String labelOf(String[] answers, String token) {
        Integer id = parseId(token);
        if (id == null) {
            return token;
        }
        return id >= 0 && id < answers.length ? answers[id] : null;
    }

    private static Integer parseId(String token) {
        try {
            return Integer.valueOf(token);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
