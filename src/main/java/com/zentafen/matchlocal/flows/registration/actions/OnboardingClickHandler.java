package com.zentafen.matchlocal.flows.registration.actions;

import android.view.View;

import com.zentafen.matchlocal.appbase.AppBaseActivity;
import com.zentafen.matchlocal.flows.registration.viewmodels.PromptEssay;
import com.zentafen.matchlocal.util.Analytics;

/**
 * Base for onboarding click actions. A click is tracked even when no listener is set.
 */
public abstract class OnboardingClickHandler {
    private AppBaseActivity context;
    private PromptEssay listener;

    public OnboardingClickHandler(AppBaseActivity context) {
        this.context = context;
    }

    public void handleClick(View view) {
        Analytics.trackAction(getTrackingEvent());

        //pass the action through to the viewModel
        if (listener != null) {
            listener.onViewClicked(view);
        }
    }
    //this is an abstract routine to drive tracking based off of the current VM
    protected abstract String getTrackingEvent();

    /**
     * Passing null stops forwarding clicks to the view model, but tracking still runs.
     */
    public void setListener(PromptEssay listener) {
        this.listener = listener;
    }

    public AppBaseActivity getContext() {
        return context;
    }
}
