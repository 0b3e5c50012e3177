package com.zentafen.matchlocal.flows.newonboarding.profile;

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
}
