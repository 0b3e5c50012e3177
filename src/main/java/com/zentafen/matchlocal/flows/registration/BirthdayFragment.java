/*
 * Date-of-birth and password page. Continue either asks the user to confirm an untouched default
 * birthday or posts an age-validation request on the event bus. A successful reply then branches
 * to saving a Smart Lock credential, checking a first-name constraint, or advancing straight away.
 * Each branch ends in the base goToNextPage once its own reply arrives. ageWarningShown is shared
 * between the confirm dialog and goToNextPage, and it is reset whenever the page becomes visible.
 */
package com.zentafen.matchlocal.flows.registration;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.credentials.Credential;
import com.zentafen.android.networklib.common.NetworkUtils;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.cache.OnboardingProfileCache;
import com.zentafen.matchlocal.databinding.BirthdayBaseBinding;
import com.zentafen.matchlocal.events.FirstnameConstraintRequestEvent;
import com.zentafen.matchlocal.events.FirstnameConstraintResponseEvent;
import com.zentafen.matchlocal.events.ValidateAgeRequestEvent;
import com.zentafen.matchlocal.events.ValidateAgeResponseEvent;
import com.zentafen.matchlocal.flows.registration.viewmodels.BirthdayViewModel;
import com.zentafen.matchlocal.flows.registration.actions.DobPasswordPicker;
import com.zentafen.matchlocal.flows.smartlock.SmartLockEvent;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.matchlocal.utils.DialogHelper;
import com.zentafen.swipe.R;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BirthdayFragment extends BaseRegistrationFragment {

    private BirthdayViewModel viewModel;
    /**
     * Becomes true once the user accepts the default-birthday prompt or is a Facebook user; while
     * it is true, Continue skips the prompt.
     */
    private boolean ageWarningShown = false;


    public static BirthdayFragment newInstance() {
        return new BirthdayFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(inflater, container, R.layout.fragment_signup_birthday);
    }

    @Override
    protected void bindView(View view) {
        BirthdayBaseBinding binding = (BirthdayBaseBinding) DataBindingUtil.bind(view);

        viewModel = new BirthdayViewModel(getContext());
        DobPasswordPicker navigationModel = new DobPasswordPicker(viewModel, getChildFragmentManager());

        // Wiring navigation during inflation hands the shared profile to viewModel and makes Next
        // route through this class's goToNextPage.
        bindNavigation(navigationModel);

        binding.setViewModel(viewModel);
        binding.setActions(navigationModel);
    }

    protected void showError(String errorText) {
        viewModel.setExtraText(errorText);
    }

    public void retryAfterError(String errorText) {
        // Shows the view model's own minimum-age error rather than errorText; RegistrationActivity
        // calls this for age-related messages.
        viewModel.showMinimumAgeError();
    }

    @Override
    protected void onFragmentVisible() {
        // Reset so the default-birthday prompt can appear again after the user returns to this
        // page.
        ageWarningShown = false;
        viewModel.updateFromProfile();
        Analytics.trackPageView("_DOBandPassword_Viewed");
    }

    @Override
    protected void goToNextPage() {
        // Facebook users never see the prompt. Example: a non-Facebook user with an untouched
        // birthday clicks once; the flag is false, so the dialog shows. Yes then sets the flag and
        // re-enters here, and this time the validation request is posted.
        ageWarningShown = ageWarningShown || viewModel.isFacebookUser();

        if (viewModel.isUnchanged() && !ageWarningShown) {
            showBirthdayConfirmDialog();
        } else {
            EventBus.getDefault().post(new ValidateAgeRequestEvent(viewModel.getFormattedBirthday()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ValidateAgeResponseEvent event) {
        // On failure the server's message is shown and the page stays put. On success exactly one
        // next step is taken, with Smart Lock checked before the first-name constraint.
        if (event.isSuccess()) {
            if(FeatureFlags.isSmartLockEnabled())
                requestSmartLockCredential();
            else if(NetworkUtils.supportsFirstNameConstraint()){
                EventBus.getDefault().post(new FirstnameConstraintRequestEvent());
            }else{
                super.goToNextPage();
            }
        } else {
            DialogHelper.showMessage(getContext(), event.getErrorMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FirstnameConstraintResponseEvent event) {
        if (event.isSuccess()) {
            // A failed constraint response does nothing here, so the user stays on this page.
            super.goToNextPage();
        }
    }

    protected void moveActivityToNextPage(){
        FragmentActivity activity = getActivity();
        if (activity instanceof RegistrationActivity) {
            ((RegistrationActivity) activity).goToNextPage();
        }
    }

    protected void requestSmartLockCredential() {
        // The flag is checked again, so with Smart Lock off this is a no-op. With no attached
        // activity, no credential is saved and no save result arrives to advance the page.
        if (FeatureFlags.isSmartLockEnabled()) {
            RegistrationActivity activity = (RegistrationActivity) getActivity();
            if (activity != null) {
                // The credential pairs the email stored in the onboarding profile with the
                // password held by this page's view model.
                Credential credential = new Credential.Builder(loadSavedEmail())
                        .setPassword(viewModel.getText())
                        .build();
                activity.saveCredential(credential);
            }
        }
    }

    private String loadSavedEmail() {
        OnboardingProfile profile;
        Realm currentRealm = Realm.getDefaultInstance();
        profile = OnboardingProfileCache.getOrCreateProfile(currentRealm);
        String email = profile.getEmail();
        // The email is copied into a local before close, so nothing from the profile is read after
        // its Realm instance is closed.
        currentRealm.close();
        return email;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartLockEvent(SmartLockEvent smartLockEvent) {
        // Save results 3, 4 and 5 each advance the pager, and 3 and 4 are also logged under their
        // own analytics names; any other value leaves the page where it is.
        switch (smartLockEvent.getSaveResult()) {
            case 3:
                moveActivityToNextPage();
                Analytics.trackEvent("_SmartLock_Password_Saved");
                break;
            case 4:
                moveActivityToNextPage();
                Analytics.trackEvent("_SmartLock_Password_Declined");
                break;
            case 5:
                moveActivityToNextPage();
                break;
        }
    }

    private void showBirthdayConfirmDialog() {
        DialogHelper.showConfirmDialog(getContext(),
                getString(R.string.REGISTRATION_ERROR_DEFAULT_BIRTHDAY),
                null,
                R.string.roa_yes,
                R.string.roa_no,
                null,
                (dialog, which) -> onBirthdayDialogClick(dialog, which));
    }

    private void onBirthdayDialogClick(DialogInterface dialog, int which) {
        // No clears the flag so the prompt returns on the next Continue. Yes marks the prompt as
        // answered and calls goToNextPage again, which now posts the validation request. Any other
        // button value changes nothing.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                ageWarningShown = false;
                break;
            case DialogInterface.BUTTON_POSITIVE:
                ageWarningShown = true;
                goToNextPage();
                break;
            default:
                break;
        }
    }
}
