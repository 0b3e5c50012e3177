/*
 * Tracks the email for the email registration step together with where it came from: a Facebook
 * login result, a value passed to setEmailWithSource with its source, or typing. Typed text
 * reaches onPrimaryTextChanged through the base class watcher, after which isValid recolors the
 * submit button. The Facebook callback also writes the birthday and Facebook flag into the
 * profile, so setProfile must come before that result arrives. saveToProfile copies the email into
 * the profile and counts a Smart Lock email as used.
 */
package com.zentafen.matchlocal.flows.registration.viewmodels;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.flows.registration.FacebookLoginHelper;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.swipe.R;

/**
 * View model for the email registration step. Also contains functionality to
 * use Facebook and Smart Lock as email sources.
 */
public class EmailViewModel extends BaseFormViewModel {

    private String email;
    private String confirmEmail;

    /**
     * Starts as typed; setEmailWithSource changes it, and the first edit that differs from the
     * stored email sets it back to typed.
     */
    private EmailSource emailSource = EmailSource.EMAIL_HAND_WRITTEN;

    private final ObservableField<String> emailField = new ObservableField<>();

    private final FacebookLoginHelper facebookModel;
    private ObservableInt buttonColor;
    private ObservableInt progressVisibility;

    public EmailViewModel(Context context) {
        super(context);
        facebookModel =
                new FacebookLoginHelper( (email, birthday, firstName) -> onFacebookResult(email,
                        birthday,
                        firstName));
        buttonColor = new ObservableInt(R.color.primary);
        progressVisibility = new ObservableInt(View.VISIBLE);
    }

    private void onFacebookResult(String email, String birthday, String firstName) {
        setEmailWithSource(email, EmailSource.EMAIL_FACEBOOK);
        applyFacebookData(birthday);
    }

    public ObservableInt getProgressVisibility() {
        return progressVisibility;
    }

    public ObservableField<String> getEmailField() {
        return emailField;
    }

    public void setProgressVisibility(int value) {
        progressVisibility.set(value);
    }

    public String getEmail() {
        return email;
    }

    public String getConfirmEmail() {
        return confirmEmail;
    }

    public void setConfirmEmail(String confirmEmail) {
        this.confirmEmail = confirmEmail;
        notifyPropertyChanged(6);
        // Changing the confirmation disables submit until the next watcher pass runs isValid
        // again.
        setSubmitEnabled(false);
    }

    @Override
    protected void onPrimaryTextChanged(String text) {
        // For a Facebook or Smart Lock email, empty text, no stored email or text equal to it
        // keeps source and email; one extra character instead logs the Smart Lock edit event if
        // that was the source, switches to typed and stores the new text.
        if ((emailSource != EmailSource.EMAIL_HAND_WRITTEN) && (TextUtils.isEmpty(
                text) || TextUtils.isEmpty(email) || email.equals(text))) {
            return;
        }
        switch (emailSource) {
            case EMAIL_SMART_LOCK:
                Analytics.trackEvent("_SmartLock_Email_Edit");
                break;
        }
        emailSource = EmailSource.EMAIL_HAND_WRITTEN;
        this.email = text;
    }

    public void setEmailWithSource(String email, EmailSource source) {
        this.emailSource = source;
        this.email = email;
        // Also pushes the value into emailField for observers of that field.
        emailField.set(this.email);
    }

    @Override
    protected void onSecondaryTextChanged(String text) {
    }

    public FacebookLoginHelper getFacebookModel() {
        return facebookModel;
    }

    public void applyFacebookData(String birthday) {
        setProgressVisibility(View.INVISIBLE);
        OnboardingProfile profile = getProfile();
        profile.setBirthday(birthday);
        // A null birthday still overwrites any earlier birthday and marks the user as not from
        // Facebook.
        profile.setFacebookUser(birthday != null);
    }

    public ObservableInt getButtonColor() {
        return buttonColor;
    }

    public EmailSource getEmailSource() {
        return emailSource;
    }

    @Override
    protected boolean isValid() {
        boolean isValid = validationErrors.isValidEmail(getEmail());
        buttonColor.set(
                (isValid) ? R.color.style_guide_green : R.color.style_guide_wine);
        return isValid;
    }

    @Override
    public void saveToProfile() {
        if (emailSource == EmailSource.EMAIL_SMART_LOCK) {
            Analytics.trackEvent("_SmartLock_Email_Used");
        }
        getProfile().setEmail(getEmail());
    }

    public enum EmailSource {
        EMAIL_FACEBOOK,
        EMAIL_SMART_LOCK,
        EMAIL_HAND_WRITTEN
    }
}
