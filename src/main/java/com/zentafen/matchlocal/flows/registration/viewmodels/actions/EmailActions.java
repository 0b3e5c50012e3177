package com.zentafen.matchlocal.flows.registration.viewmodels.actions;

import android.view.View;

import com.zentafen.matchlocal.flows.registration.actions.OnboardingClickHandler;
import com.zentafen.matchlocal.flows.registration.viewmodels.EmailViewModel;

/**
 * Navigation of the email page: the next button is tracked and handed to the page through
 * {@link OnboardingClickHandler#handleClick}.
 */
public class EmailActions extends OnboardingClickHandler {
    private final EmailViewModel viewModel;

    public EmailActions(EmailViewModel viewModel) {
        super(viewModel);
        this.viewModel = viewModel;
    }

    /** Next button of the email page. */
    public void onEmailClick(View view) {
        handleClick(view);
    }

    public EmailViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected String getTrackingEvent() {
        return "_EmailSignUp_ClickedContinue";
    }
}
