package com.zentafen.matchlocal.util;

import android.content.Context;
import android.text.TextUtils;

import com.zentafen.android.networklib.model.Answer;
import com.zentafen.matchlocal.appbase.MatchApplication;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Restores saved answer selections for a question form and compares member ids that arrive as
 * different types (int or String).
 */
public final class AnswerLoader {
    private static final String KEY_PREFIX = "answers_";

    private AnswerLoader() {
    }

    /**
     * Marks every answer whose value was saved for formKey as selected, and the others as not
     * selected. Nothing changes when nothing was saved for the form.
     */
    public static void load(String formKey, List<Answer> answers) {
        Context context = MatchApplication.getInstance();
        if (formKey == null || answers == null || context == null) {
            return;
        }
        String saved = AppPreferences.getInstance(context).getString(KEY_PREFIX + formKey, null);
        if (saved == null) {
            return;
        }
        Set<String> values = new HashSet<>(Arrays.asList(TextUtils.split(saved, ",")));
        for (Answer answer : answers) {
            answer.setSelected(values.contains(String.valueOf(answer.getAnswerValue())));
        }
    }

    /** Saves the values of the selected answers of formKey, for a later {@link #load}. */
    public static void save(String formKey, List<Answer> answers) {
        Context context = MatchApplication.getInstance();
        if (formKey == null || answers == null || context == null) {
            return;
        }
        StringBuilder values = new StringBuilder();
        for (Answer answer : answers) {
            if (answer.isSelected()) {
                if (values.length() > 0) {
                    values.append(',');
                }
                values.append(answer.getAnswerValue());
            }
        }
        AppPreferences.getInstance(context).putString(KEY_PREFIX + formKey, values.toString());
    }

    /** True when both ids are present and name the same member. */
    public static boolean matches(Object userId, Object otherUserId) {
        return isSame(userId, otherUserId);
    }

    /** True when both ids are present and equal once written as text. */
    public static boolean isSame(Object id, Object otherId) {
        if (id == null || otherId == null) {
            return false;
        }
        String a = String.valueOf(id).trim();
        return !a.isEmpty() && a.equals(String.valueOf(otherId).trim());
    }
}
