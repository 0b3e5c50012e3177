package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.content.Context;

import com.zentafen.android.networklib.model.Answer;
import com.zentafen.matchlocal.flows.newonboarding.profile.AnswerChoiceAdapter;

import java.util.List;

/**
 * Several answers of an onboarding question can be ticked; a default answer excludes the others.
 */
public class MultiChoiceAdapterV2 extends AnswerChoiceAdapter {

    /** Told when an answer is ticked or unticked. */
    public interface AnswerSelectedListener {
        void onAnswerSelected(Answer item);
    }

    /** Told when an answer is ticked or unticked. */
    public interface AnswerSelectionListener {
        void onAnswerSelected(Answer item);
    }

    public MultiChoiceAdapterV2(Context context, List<Answer> answers, List<String> preselectedValues) {
        super(context, answers, true, preselectedValues);
    }

    public void setAnswerSelectedListener(final AnswerSelectedListener listener) {
        setOnAnswerPickedListener(listener == null ? null : listener::onAnswerSelected);
    }

    public void setAnswerSelectionListener(final AnswerSelectionListener listener) {
        setOnAnswerPickedListener(listener == null ? null : listener::onAnswerSelected);
    }

    /** The ticked answers' values joined by ", "; empty when none. */
    public String getSelectedAnswers() {
        return getSelectedValues();
    }
}
