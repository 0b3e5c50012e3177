/*
 * Builds in code a page with a title, a question line, a height label, a range bar over 48 to 96
 * inches and Continue and Skip buttons. The bar starts from values read through RangeAnswers, and
 * every change redraws the label. Continue stores the bar's current range under the question's
 * form key and moves on; Skip moves on without storing anything.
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

import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;
import com.zentafen.swipe.R;

/**
 * Onboarding page for the height range (in inches) of the member's match; saved as "lower,upper"
 * under the question's form key ("heightSeek").
 */
public abstract class HeightRangeFragment extends BaseProfileCaptureFragment {
    static final int MIN_HEIGHT = 48;
    static final int MAX_HEIGHT = 96;

    public TextView questionTitle;
    public TextView mQuestionView;
    public TextView heightView;
    public RangeSeekBar mRangeSeekBar;
    protected Button saveButton;

    /**
     * Uses integer division and remainder by 12: 70 gives 5' 10", and 48 gives 4' 0".
     */
    static String feetAndInches(int inches) {
        return (inches / 12) + "' " + (inches % 12) + "\"";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout column = OnboardingPageViews.column(inflater.getContext());
        questionTitle = OnboardingPageViews.text(column, R.id.questionTitle, mQuestion != null ? mQuestion.getDisplayTitle() : null, 20);
        mQuestionView = OnboardingPageViews.text(column, R.id.questionHeader,
                mQuestion != null ? mQuestion.getQuestionText() : "How tall is your match?", 16);
        heightView = OnboardingPageViews.text(column, R.id.heightView, null, 18);
        mRangeSeekBar = new RangeSeekBar(inflater.getContext());
        mRangeSeekBar.setId(R.id.rangeBar);
        mRangeSeekBar.setRange(MIN_HEIGHT, MAX_HEIGHT);
        mRangeSeekBar.setSelectedRange(RangeAnswers.value(mQuestion, 0, MIN_HEIGHT), RangeAnswers.value(mQuestion, 1, MAX_HEIGHT));
        // The listener ignores the values it is passed and rereads the bar in showRange.
        mRangeSeekBar.setOnRangeChangedListener((bar, min, max) -> showRange());
        column.addView(mRangeSeekBar);
        saveButton = OnboardingPageViews.button(column, R.id.saveButton, "Continue", v -> onSaveAndContinue());
        OnboardingPageViews.button(column, R.id.skip, "Skip", v -> skipQuestion());
        // Runs once here so the label shows the starting range before any drag; heightView and the
        // bar must already exist, because showRange reads both.
        showRange();
        return OnboardingPageViews.scroll(column);
    }

    private void showRange() {
        heightView.setText(feetAndInches(mRangeSeekBar.getSelectedMinValue()) + " - "
                + feetAndInches(mRangeSeekBar.getSelectedMaxValue()));
    }

    public void onSaveAndContinue() {
        saveAndContinue();
    }

    @Override
    protected void saveAnswers() {
        // Falls back to "heightSeek" when there is no question or its key is null; an empty key is
        // used as it is.
        String key = mQuestion != null && mQuestion.getFormKey() != null ? mQuestion.getFormKey() : "heightSeek";
        // Reads the bar directly, so this needs the page's view to have been created first, or
        // mRangeSeekBar is still null.
        storeAnswer(key, RangeAnswers.format(mRangeSeekBar.getSelectedMinValue(), mRangeSeekBar.getSelectedMaxValue()));
    }
}
