package com.zentafen.matchlocal.flows.registration.viewmodels.actions;

import android.view.View;

import com.zentafen.matchlocal.flows.registration.actions.OnboardingClickHandler;

/**
 * Navigation of the email page, the type of the email layout's "emailViewModel" binding variable:
 * the next button is tracked and handed to the page through
 * {@link OnboardingClickHandler#handleClick}. The form state is the other EmailViewModel, in the
 * viewmodels package.
 */
public class EmailViewModel extends OnboardingClickHandler {
    private final com.zentafen.matchlocal.flows.registration.viewmodels.EmailViewModel viewModel;

    public EmailViewModel(com.zentafen.matchlocal.flows.registration.viewmodels.EmailViewModel viewModel) {
        super(viewModel);
        this.viewModel = viewModel;
    }

    /** Next button of the email page. */
    public void onEmailClick(View view) {
        handleClick(view);
    }

    public com.zentafen.matchlocal.flows.registration.viewmodels.EmailViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected String getTrackingEvent() {
        return "_EmailSignUp_ClickedContinue";
    }
}
