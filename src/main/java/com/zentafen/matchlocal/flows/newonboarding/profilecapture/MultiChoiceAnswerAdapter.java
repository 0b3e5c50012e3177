package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.content.Context;

import com.zentafen.android.networklib.model.Answer;

import java.util.List;

/**
 * Ticked answers of a seek (about your match) question.
 */
public class MultiChoiceAnswerAdapter extends MultiChoiceAdapterV2 {

    public MultiChoiceAnswerAdapter(Context context, List<Answer> answers, List<String> preselectedValues) {
        super(context, answers, preselectedValues);
    }

    /** The ticked answers' values joined by ", ". */
    public String getSelection() {
        return getSelectedValues();
    }
}
