/*
 * Email page. Tapping the container layout starts a Facebook login through the view model's
 * Facebook model, whose results come back via onActivityResult. The Next button wired by
 * bindNavigation still saves the form and advances. When Smart Lock is enabled, each time the page
 * becomes visible it asks the host activity for stored credentials, and a SmartLockEvent carrying
 * a picked credential fills the email field.
 */
package com.zentafen.matchlocal.flows.registration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.auth.api.credentials.Credential;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.databinding.ContactDetailsBinding;
import com.zentafen.matchlocal.flows.registration.viewmodels.EmailViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodels.actions.EmailActions;
import com.zentafen.matchlocal.flows.smartlock.SmartLockEvent;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmailFragment extends BaseRegistrationFragment {

    /**
     * Receives the email, birthday and first name read from a Facebook profile;
     * FacebookLoginHelper may pass a null birthday.
     */
    public interface OnUserProfileListener {
        void onUserProfileSuccess(String emailId, String birthday, String firstName);
    }

    private EmailViewModel viewModel;

    public static EmailFragment newInstance() {
        return new EmailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(inflater, container, R.layout.fragment_signup_email);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void bindView(View view) {
        ContactDetailsBinding binding = (ContactDetailsBinding) DataBindingUtil.bind(view);

        viewModel = new EmailViewModel(getContext());
        final EmailActions navigationModel = new EmailActions(viewModel);

        // This click goes to the private onNextClicked below, not the base class's, so it starts a
        // Facebook login rather than advancing.
        binding.containerLayout.setOnClickListener(clickedView -> onNextClicked(clickedView));

        final String termsUrl = getString(R.string.txt_terms_of_use_url);
        final String privacyUrl = getString(R.string.txt_privacy_url);
        String tncText = getString(R.string.text_reg_terms_and_privacy_policy);
        // The template takes the terms URL and then the privacy URL as its two format arguments.
        tncText = String.format(tncText, termsUrl, privacyUrl);
        binding.captionText.setText(Html.fromHtml(tncText));
        // Without LinkMovementMethod, the links produced by Html.fromHtml would be displayed but
        // would not respond to taps.
        binding.captionText.setMovementMethod(LinkMovementMethod.getInstance());

        bindNavigation(navigationModel);

        binding.setFacebookViewModel(viewModel);
        binding.setEmailViewModel(navigationModel);
    }

    private void onNextClicked(View view) {
        Analytics.trackClick("_EmailSignUp_ClickedFacebook");
        viewModel.getFacebookModel().logIn(EmailFragment.this);
    }

    protected void showError(String errorText) {
        Analytics.trackEvent("_Email_Error_Page");
        // RegistrationActivity calls this for email errors after switching the pager to page 1.
        viewModel.setConfirmEmail(errorText);
    }

    @Override
    protected void onFragmentVisible() {
        Analytics.trackPageView("_EmailSignUp_Viewed");
        // This runs every time the page becomes visible, so credentials can be requested more than
        // once.
        moveToNextPageIfSmartLock();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result is what lets the Facebook login callbacks fire.
        viewModel.getFacebookModel().onActivityResult(requestCode, resultCode, data);
    }

    private void moveToNextPageIfSmartLock() {
        if (FeatureFlags.isSmartLockEnabled()) {
            RegistrationActivity activity = (RegistrationActivity) getActivity();
            if (activity != null) {
                activity.requestCredentials();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartLockEvent(SmartLockEvent smartLockEvent) {
        // This reads the request result, while BirthdayFragment reads the save result of the same
        // event type. Result 1 fills the email from the credential id, marked with the Smart Lock
        // source; result 2 is only logged; other values are ignored.
        switch (smartLockEvent.getRequestResult()) {
            case 1:
                Analytics.trackClick("_SmartLock_Email_Selected");
                Credential credential = smartLockEvent.getCredential();
                viewModel.setEmailWithSource(credential.getId(), EmailViewModel.EmailSource.EMAIL_SMART_LOCK);
                break;
            case 2:
                Analytics.trackClick("_SmartLock_Email_Cancel");
                break;
        }
    }
}
