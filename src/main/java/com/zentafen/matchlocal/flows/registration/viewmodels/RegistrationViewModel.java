package com.zentafen.matchlocal.flows.registration.viewmodels;

import androidx.lifecycle.ViewModel;

import com.zentafen.android.networklib.model.OnboardingProfile;

/**
 * Activity-scoped holder of the registration answers: every registration page writes its form
 * into the same {@link OnboardingProfile}, which is sent when the account is created.
 */
public class RegistrationViewModel extends ViewModel {
    private final OnboardingProfile profile = new OnboardingProfile();

    public OnboardingProfile getProfile() {
        return profile;
    }
}
