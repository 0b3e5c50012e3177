package com.zentafen.matchlocal.flows.newonboarding.profile;

import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Question;

import java.util.List;

/**
 * Reads the suggested range of a seek range question: its first two answers hold the lower and
 * upper values.
 */
final class RangeAnswers {
    private RangeAnswers() {
    }

    static int value(Question question, int index, int fallback) {
        if (question == null || question.getAnswerList() == null) {
            return fallback;
        }
        List<Answer> answers = question.getAnswerList();
        if (answers.size() <= index) {
            return fallback;
        }
        try {
            return Integer.parseInt(answers.get(index).getAnswerValue().trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** "lower,upper", the form a range answer is saved in. */
    static String format(int lower, int upper) {
        return Math.min(lower, upper) + "," + Math.max(lower, upper);
    }
}
