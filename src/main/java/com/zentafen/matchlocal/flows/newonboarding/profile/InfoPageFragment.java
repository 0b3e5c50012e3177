package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An onboarding page that only tells something (a section intro, a summary) with "Continue" and,
 * when offered, "Skip".
 */
public abstract class InfoPageFragment extends BaseOnboardingFragment {

    protected abstract String getTitle();

    protected abstract String getMessage();

    /** Whether the page offers "Skip". */
    protected boolean isSkippable() {
        return false;
    }

    /** Adds the page's own views under the message. */
    protected void addContent(LinearLayout column) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout column = OnboardingPageViews.column(inflater.getContext());
        OnboardingPageViews.text(column, 0, getTitle(), 22);
        OnboardingPageViews.text(column, 0, getMessage(), 16);
        addContent(column);
        OnboardingPageViews.button(column, continueButtonId(), "Continue", v -> onContinueClicked());
        if (isSkippable()) {
            OnboardingPageViews.button(column, skipButtonId(), "Skip", v -> onSkipClicked());
        }
        return OnboardingPageViews.scroll(column);
    }

    protected int continueButtonId() {
        return 0;
    }

    protected int skipButtonId() {
        return 0;
    }

    /** Continue: moves on. */
    protected void onContinueClicked() {
        goToNextPage();
    }

    /** Skip: moves on without answering. */
    protected void onSkipClicked() {
        skipStep();
    }
}
