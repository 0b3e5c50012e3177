package com.zentafen.android.networklib.common;

/**
 * An attribute answer ready for display: its id, its label and whether it is highlighted.
 */
public class DisplayableAnswer {

    private final int answerId;
    private final String answerValue;
    private final boolean highlighted;

    public DisplayableAnswer(int answerId, String answerValue, boolean highlighted) {
        this.answerId = answerId;
        this.answerValue = answerValue;
        this.highlighted = highlighted;
    }

    public int getAnswerId() {
        return answerId;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
