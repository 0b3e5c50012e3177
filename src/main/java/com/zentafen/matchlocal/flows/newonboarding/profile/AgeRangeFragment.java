/*
 * Builds the age-range question page in code: a title, the question text, a label showing the
 * chosen range, a range bar bounded 18 to 99, and Continue and Skip buttons. Moving the bar
 * refreshes the label through showRange. saveAnswers stores the bar's selected bounds, formatted
 * by RangeAnswers, under the question's form key.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentafen.matchlocal.widget.rangebar.RangeBarView;
import com.zentafen.swipe.R;

/**
 * Onboarding page for the age range of the member's match; the range is saved as "lower,upper"
 * under the question's form key ("seekAge").
 */
public abstract class AgeRangeFragment extends BaseProfileCaptureFragment {
    /**
     * Bounds of the range bar. The starting range and every selection fall within 18 to 99.
     */
    static final int MIN_AGE = 18;
    static final int MAX_AGE = 99;

    public TextView questionTitle;
    public TextView mQuestionView;
    public TextView ageView;
    public RangeBarView mRangeSeekBar;
    protected Button saveButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are created in order and appended to one column, so their order on screen follows
        // the calls below.
        LinearLayout column = OnboardingPageViews.column(inflater.getContext());
        // With no question, the title text is null and the header falls back to a fixed prompt.
        questionTitle = OnboardingPageViews.text(column, R.id.questionTitle, mQuestion != null ? mQuestion.getDisplayTitle() : null, 20);
        mQuestionView = OnboardingPageViews.text(column, R.id.questionHeader,
                mQuestion != null ? mQuestion.getQuestionText() : "How old is your match?", 16);
        // Created before the bar, so showRange never finds ageView null when the listener fires.
        ageView = OnboardingPageViews.text(column, R.id.ageView, null, 18);
        mRangeSeekBar = new RangeBarView(inflater.getContext());
        mRangeSeekBar.setId(R.id.rangeBar);
        mRangeSeekBar.setBounds(MIN_AGE, MAX_AGE);
        // The starting range comes from RangeAnswers for positions 0 and 1 of the question, with
        // 25 and 35 passed along.
        mRangeSeekBar.setRange(RangeAnswers.value(mQuestion, 0, 25), RangeAnswers.value(mQuestion, 1, 35));
        // Each bar change rewrites the label from the bar's current selection.
        mRangeSeekBar.setRangeChangeListener((min, max) -> showRange());
        column.addView(mRangeSeekBar);
        saveButton = OnboardingPageViews.button(column, R.id.saveButton, "Continue", v -> onSaveAndContinue());
        OnboardingPageViews.button(column, R.id.skip, "Skip", v -> skipQuestion());
        // Fills the label once for the starting range, before any drag.
        showRange();
        return OnboardingPageViews.scroll(column);
    }

    private void showRange() {
        ageView.setText(mRangeSeekBar.getSelectedMin() + " - " + mRangeSeekBar.getSelectedMax());
    }

    public void onSaveAndContinue() {
        saveAndContinue();
    }

    @Override
    protected void saveAnswers() {
        // Falls back to "seekAge" when there is no question or it has no form key. A selection of
        // 25 to 35 is then stored as "25,35".
        String key = mQuestion != null && mQuestion.getFormKey() != null ? mQuestion.getFormKey() : "seekAge";
        storeAnswer(key, RangeAnswers.format(mRangeSeekBar.getSelectedMin(), mRangeSeekBar.getSelectedMax()));
    }
}
