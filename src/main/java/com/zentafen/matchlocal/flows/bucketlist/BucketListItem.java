package com.zentafen.matchlocal.flows.bucketlist;

import com.zentafen.android.networklib.model.Answer;

/**
 * One bucket list wish: the text of a profile answer and whether the member picked it.
 */
public class BucketListItem {

    private final Answer answer;
    private final String text;
    private boolean selected;

    public BucketListItem(Answer answer) {
        this.answer = answer;
        this.text = answer.getAnswerText();
        this.selected = answer.isSelected();
    }

    public Answer getAnswer() {
        return answer;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
