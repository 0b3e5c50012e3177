/*
 * Drives the name step and the final registration submit. The typed handle is checked against a
 * server pattern and length limits once a constraints response has arrived while username
 * validation is enabled, and by ValidationErrors otherwise. submitRegistration builds a register
 * request from the profile filled by earlier steps and posts it; a successful response leads to a
 * session request, a successful login possibly to a discount request, and the chain ends by
 * finishing the hosting BaseActivity and opening the onboarding screen. LoadingIndicator and
 * progressVisibility go up before each network step and down when its response arrives.
 */
package com.zentafen.matchlocal.flows.registration.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableInt;

import com.google.android.material.snackbar.Snackbar;
import com.zentafen.android.networklib.common.NetworkUtils;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.response.UsernameConstraints;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.events.DialogRequestEvent;
import com.zentafen.matchlocal.events.FirstnameConstraintResponseEvent;
import com.zentafen.matchlocal.events.LoginResponseEvent;
import com.zentafen.matchlocal.events.RegisterRequestEvent;
import com.zentafen.matchlocal.events.RegisterResponseEvent;
import com.zentafen.matchlocal.events.SessionRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionDiscountRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionDiscountResponseEvent;
import com.zentafen.matchlocal.flows.discount.DiscountPromoHelper;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.matchlocal.utils.progress.LoadingIndicator;
import com.zentafen.swipe.R;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NameViewModel extends BaseFormViewModel {
    private static final String logTag = "i";

    public ObservableInt progressVisibility = new ObservableInt(View.GONE);
    private String handle;
    private String secondaryValue;
    /**
     * Must be set before showSnackbar receives non-empty text, since it is the snackbar's parent.
     */
    private CoordinatorLayout snackbarParent;
    private ObservableInt buttonColor = new ObservableInt(R.color.primary);
    private UsernameConstraints constraints;
    private Pattern handlePattern;
    private String label;

    public NameViewModel(Context context) {
        super(context);
        label = context.getString(R.string.username);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FirstnameConstraintResponseEvent event) {
        // Constraints are kept only while validation is enabled and the response succeeded;
        // otherwise isValid keeps using ValidationErrors.
        if (NetworkUtils.isUsernameValidationEnabled()) {
            if (event.isSuccessful()) {
                constraints = (UsernameConstraints) event.getData();
                // isValid uses matches, so the pattern must cover the whole handle, not just a
                // part.
                handlePattern = Pattern.compile(constraints.getPattern());
                label = this.getContext().getString(R.string.first_name);
                notifyPropertyChanged(10);
            }
        }
    }

    public String getLabel() {
        return label;
    }

    public void setSnackbarParent(CoordinatorLayout parent) {
        snackbarParent = parent;
    }

    @Override
    protected void onPrimaryTextChanged(String text) {
        updateHandle(text);
    }

    @Override
    protected void onSecondaryTextChanged(String text) {

    }

    @Override
    protected boolean isValid() {
        // On the constrained route both the pattern and isLengthValid must pass; the button color
        // follows the result on either route.
        boolean result = (NetworkUtils.isUsernameValidationEnabled() && constraints != null) ?
                handlePattern.matcher(getHandle()).matches() && isLengthValid(getHandle()) : validationErrors.isValidHandle(getHandle());
        buttonColor.set((result) ? R.color.style_guide_green : R.color.style_guide_wine);
        return result;
    }

    private boolean isLengthValid(String text) {
        if (constraints != null && !TextUtils.isEmpty(text)) {
            // Bounds are inclusive: with limits 2 and 20, a 2 or 20 character handle passes and 21
            // fails; empty text or no constraints gives false.
            return text.length() >= constraints.getMinLength() && text.length() <= constraints.getMaxLength();
        } else {
            return false;
        }
    }

    public String getHandle() {
        return handle;
    }

    public String getSecondaryValue() {
        return secondaryValue;
    }

    public void setSecondaryValue(String secondaryValue) {
        this.secondaryValue = secondaryValue;
        notifyPropertyChanged(8);
    }

    public ObservableInt getProgressVisibility() {
        return progressVisibility;
    }

    public void setProgressVisibility(int value) {
        progressVisibility.set(value);
    }

    @Override
    public void saveToProfile() {
        getProfile().setHandle(getHandle());
    }

    public ObservableInt getButtonColor() {
        return buttonColor;
    }

    private void navigateToOnboarding() {
        getContext().startActivity(new Intent(getContext(), NewOnboardingActivity.class));
        // Hides the indicator shown for the login or discount step once the next screen is
        // started.
        LoadingIndicator.hide();
    }

    public void showSnackbar(String text) {
        if (!TextUtils.isEmpty(text)) {
            Snackbar.make(snackbarParent, text, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void updateHandle(String handle) {
        this.handle = handle;
        notifyPropertyChanged(18);
    }

    public void submitRegistration(String password, String confirmPassword) {
        OnboardingProfile profile = getProfile();
        String dob = profile.getBirthday();
        String postalCode = profile.getPostalCode();
        String email = profile.getEmail();
        // Only the exact string Male counts; any other gender or seeking value, including null,
        // sends false.
        boolean isMale = "Male".equals(profile.getGender());
        boolean lookingForMale = "Male".equals(profile.getSeeking());

        // Version 1 sends the postal code; any other version sends the country, state and city
        // codes saved by the location step.
        if (NetworkUtils.getRegistrationVersion() != 1) {

            int country = getProfile().getCountry();
            int state = getProfile().getStateCode();
            int city = getProfile().getCityCode();

            Logger.debug("SC3 debug",
                    "country " + country + " stateCode " + state + " cityCode " + city);

            postRegisterRequest(RegisterRequestEvent.forLocationCodes(getHandle(),
                    country, state, city, email, password, confirmPassword, dob, isMale,
                    lookingForMale));
        } else {
            postRegisterRequest(
                    RegisterRequestEvent.forPostalCode(getHandle(), postalCode, email, password, confirmPassword, dob,
                            isMale, lookingForMale));
        }
    }

    private void postRegisterRequest(RegisterRequestEvent requestEvent) {
        // Indicator and progress go up before posting and come down first thing in the
        // RegisterResponseEvent handler.
        LoadingIndicator.show();
        setProgressVisibility(View.VISIBLE);
        Analytics.trackEvent("_Onboarding_RegistrationSubmit");
        EventBus.getDefault().post(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RegisterResponseEvent event) {
        LoadingIndicator.hide();
        setProgressVisibility(View.GONE);
        // A profile means registration succeeded. The indicator goes back up while a session is
        // requested with the email and password of the original request.
        if (event.getProfile() != null) {
            LoadingIndicator.show();
            setProgressVisibility(View.VISIBLE);
            RegisterRequestEvent request = (RegisterRequestEvent) event.getRequest();
            EventBus.getDefault().post(new SessionRequestEvent(request.getEmail(), request.getPassword(), true));

        } else {
            // Field errors carry their own message, which is shown and then cleared from the error
            // object; other failures get a generic retry text.
            if (event.hasFieldErrors()) {
                showSnackbar(event.getErrors().getMessage());
                event.getErrors().clear();
            } else {
                showSnackbar(getContext().getString(R.string.sorry_please_try_in_again) );
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginResponseEvent event) {
        LoadingIndicator.hide();
        setProgressVisibility(View.GONE);
        // A failed login only hides the indicator and leaves the user on this screen.
        if (event.isLoggedIn()) {
            // A non-premium user with the discount promo enabled waits for the discount response,
            // which finishes the screen; everyone else moves on at once.
            if (FeatureFlags.isDiscountPromoEnabled() && !CurrentUser.isPremium()) {
                LoadingIndicator.show();
                EventBus.getDefault().post(new SubscriptionDiscountRequestEvent());
            } else {
                // Posts a DialogRequestEvent with false; the context must then be a BaseActivity
                // for the cast that finishes it before onboarding starts.
                EventBus.getDefault().post(new DialogRequestEvent(false));
                ((BaseActivity) getContext()).finish();
                navigateToOnboarding();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SubscriptionDiscountResponseEvent event) {
        // Hands the discount response to DiscountPromoHelper whatever it holds, then takes the
        // same exit as the direct path.
        DiscountPromoHelper.onSubscriptionResponse(event);
        EventBus.getDefault().post(new DialogRequestEvent(false));
        ((BaseActivity) getContext()).finish();
        navigateToOnboarding();
    }
}
