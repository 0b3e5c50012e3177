package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentafen.swipe.R;

/**
 * An onboarding page that asks the member one profile question. Continuing stores the answers
 * (the page's save hooks) and moves on; skipping moves on without an answer.
 */
public abstract class BaseProfileCaptureFragment extends BaseOnboardingFragment {

    /** Hook: store the answers of the page. */
    protected void saveAnswers() {
    }

    /** Hook: store the selections of the page. */
    protected void saveSelections() {
    }

    /** Hook: store the region chosen on the page. */
    protected void saveRegion() {
    }

    /** Hook for the page's skip analytics. */
    protected void trackSkip() {
    }

    protected void trackSkipEvent() {
    }

    /** Validates and submits the page; by default stores the answers and moves on. */
    protected void submitAnswer() {
        saveAndContinue();
    }

    @Override
    protected void saveAndContinue() {
        saveAnswers();
        saveSelections();
        saveRegion();
        super.saveAndContinue();
    }

    @Override
    protected void skipStep() {
        trackSkip();
        trackSkipEvent();
        super.skipStep();
    }

    /** A page whose layout holds an empty question header shows its question's text there. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View header = view.findViewById(R.id.questionHeader);
        if (header instanceof TextView && TextUtils.isEmpty(((TextView) header).getText())
                && mQuestion != null && mQuestion.getQuestionText() != null) {
            ((TextView) header).setText(mQuestion.getQuestionText());
        }
    }
}
