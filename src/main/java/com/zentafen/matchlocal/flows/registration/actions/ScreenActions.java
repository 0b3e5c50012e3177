/*
 * Connects the username page's NameViewModel to the shared onboarding click handling and names the
 * tracking event for its continue button.
 */
package com.zentafen.matchlocal.flows.registration.actions;

import com.zentafen.matchlocal.flows.registration.viewmodels.NameViewModel;

/**
 * Navigation of the username page: its submit button goes through
 * {@link OnboardingClickHandler#handleClick}.
 */
public class ScreenActions extends OnboardingClickHandler {
    private final NameViewModel viewModel;

    public ScreenActions(NameViewModel viewModel) {
        super(viewModel);
        this.viewModel = viewModel;
    }

    public NameViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected String getTrackingEvent() {
        // Event name this page gives to OnboardingClickHandler for its continue click.
        return "_Username_ClickedContinue";
    }
}
