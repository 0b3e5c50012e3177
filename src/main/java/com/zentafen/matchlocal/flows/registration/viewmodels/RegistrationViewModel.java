package com.zentafen.matchlocal.flows.registration.viewmodels;

import androidx.lifecycle.ViewModel;

import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.cache.OnboardingProfileCache;

import io.realm.Realm;

/**
 * Activity-scoped holder of the registration answers: every registration page writes its form
 * into the same {@link OnboardingProfile}, which is sent when the account is created. It is the
 * profile kept in the onboarding cache, where the screen's postal code is saved and from where the
 * birthday page reads the email it offers Smart Lock.
 */
public class RegistrationViewModel extends ViewModel {
    private final OnboardingProfile profile;

    public RegistrationViewModel() {
        Realm realm = Realm.getDefaultInstance();
        profile = OnboardingProfileCache.getOrCreateProfile(realm);
        realm.close();
    }

    public OnboardingProfile getProfile() {
        return profile;
    }
}
