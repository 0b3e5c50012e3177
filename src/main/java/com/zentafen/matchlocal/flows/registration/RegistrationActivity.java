/*
 * Hosts the registration flow in a non-swipeable pager of four pages: a location or gender page,
 * then email, birthday and username. Pages move forward only through goToNextPage and back only
 * through the back button. Server registration errors arrive as RegisterResponseEvent and are
 * routed by keyword matching to the page whose field is at fault, which the pager then shows.
 * Startup also requests a session, checks the location permission and copies the last known postal
 * code into the onboarding profile.
 */
package com.zentafen.matchlocal.flows.registration;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.zentafen.android.networklib.common.NetworkUtils;
import com.zentafen.android.networklib.model.MatchLocation;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.data.cache.LocationCache;
import com.zentafen.matchlocal.cache.OnboardingProfileCache;
import com.zentafen.matchlocal.events.LocationPermissionGrantedEvent;
import com.zentafen.matchlocal.events.RegisterResponseEvent;
import com.zentafen.matchlocal.events.SessionRequestEvent;
import com.zentafen.matchlocal.flows.newonboarding.CustomViewPager;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingPagerAdapter;
import com.zentafen.matchlocal.flows.smartlock.SmartLockActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This activity is responsible for hosting all screens related to the
 * User Registration flow. This class instantiates a viewPager and applies it different fragments.
 */

public class RegistrationActivity extends SmartLockActivity {

    private static final String TAG = RegistrationActivity.class.getSimpleName();

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.setFromOnboarding(true);
        // Content must be set and views bound before setupPages, which uses mViewPager.
        setContentAndBind(R.layout.activity_registration_redesign);
        EventBus.getDefault().post(new SessionRequestEvent());
        setupPages();
        requestLocationPermission();
        saveUserPostalCode();
    }

    @Override
    protected void onRegistrationReset() {
    }

    @Override
    public void onBackPressed() {
        // Back steps one page back; only the first page falls through to the default back
        // handling.
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RegisterResponseEvent event) {
        handleUserError(event.getErrorMessage());
    }

    public void handleUserError(String errorMessage) {

        OnboardingPagerAdapter pageAdapter =
                (OnboardingPagerAdapter) mViewPager.getAdapter();

        Logger.debug(TAG, "handleUserError: " + errorMessage);

        // The checks run in this order and the first match wins, so a message containing both
        // "email" and "Password" is treated as an email error. The page indexes here must match
        // the order built in setupPages: 0 is location or gender, 1 is email, 2 is birthday and 3
        // is username.
        if (isZipError(errorMessage)) {
            showZipError(errorMessage, pageAdapter.getItem(0));

        } else if (isEmailError(errorMessage)) {
            showEmailError(errorMessage, pageAdapter.getItem(1));

        } else if (isUsernameError(errorMessage)) {
            showUsernameError(errorMessage, pageAdapter.getItem(3));

        } else if (isPasswordError(errorMessage)) {
            // Password errors go to page 2, the date-of-birth and password page.
            showBirthdayError(errorMessage, pageAdapter.getItem(2));

        } else if (isAgeError(errorMessage)) {
            showAgeError(errorMessage, pageAdapter.getItem(2));

        } else if (errorMessage.equals(getString(R.string.profile_hidden))) {
            // Hidden-profile errors are not shown to the user.

        } else if (errorMessage.equals("ERROR")) {
            // A bare "ERROR" returns to the first page and shows a region-support message instead
            // of the raw text.
            mViewPager.setCurrentItem(0);
            showSnackbar(getString(R.string.registration_failed_region_support));

        } else {
            // Unmatched messages are shown as they are, without changing page.
            showSnackbar(errorMessage);
            return;
        }
    }

    public void goToNextPage() {
        // ViewPager clamps the index, so calling this on the last page keeps the last page
        // showing.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    public void showSnackbar(String msg) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(msg)) {
            Snackbar.make(mCoordinatorLayout, msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    // Builds the registration pages and attaches them to the pager
    private void setupPages() {
        List<BaseRegistrationFragment> pages = new ArrayList<>();

        // Site id 1 gets the gender page first; every other site gets the location page.
        if (NetworkUtils.getSiteId() != 1) {
            pages.add(0, RegionFragment.newInstance());
        } else {
            pages.add(0, GenderFragment.newInstance());
        }

        pages.add(1, EmailFragment.newInstance());
        pages.add(2, BirthdayFragment.newInstance());
        pages.add(3, UsernameFragment.newInstance());

        OnboardingPagerAdapter pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager(), pages);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page's fragment and views alive. Error
        // routing can therefore call into a page's view model even when that page is not showing.
        mViewPager.setOffscreenPageLimit(pages.size());
        // With swiping off, the page changes only through code: goToNextPage, back presses and
        // error routing.
        mViewPager.setPagingEnabled(false);
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            /* Current scroll, not required here*/
        }

        @Override
        public void onPageSelected(int position) {
        }
    };

    private void requestLocationPermission() {
        // If the permission is already held, the grant event is posted right away; otherwise a
        // runtime request is made with request code 3 and a warning string for denial.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            eventBus.post(new LocationPermissionGrantedEvent());
        } else {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 3, getString(R.string.location_deny_permission_warning_message));
        }
    }

    private void saveUserPostalCode() {
        MatchLocation lastKnownLocation = LocationCache.getLastKnownLocation(getRealm());
        // With no cached location, the profile is left unchanged.
        if (lastKnownLocation != null) {
            String postalCode = lastKnownLocation.getPostalCode();
            OnboardingProfile onboardingProfile = OnboardingProfileCache.getOrCreateProfile(getRealm());
            // The postal code is written inside a Realm transaction, as Realm requires for changes
            // to stored objects.
            getRealm().beginTransaction();
            onboardingProfile.setPostalCode(postalCode);
            getRealm().commitTransaction();
            getRealm().close();
        }
    }


    private boolean isZipError(String errorMessage) {
        // Matching is case-sensitive, so a message containing only "Zip" does not match.
        return errorMessage.contains("zip");
    }

    private boolean isEmailError(String errorMessage) {
        return errorMessage.contains("email") ||
                errorMessage.contains("e-mail") ||
                errorMessage.contains("correo");
    }

    private boolean isUsernameError(String errorMessage) {
        // The localized username label is matched case-insensitively; the two literal keywords are
        // matched case-sensitively.
        return errorMessage.contains("Username") ||
                errorMessage.toLowerCase().contains(this.getString(R.string.username).toLowerCase()) ||
                errorMessage.contains("apodo");
    }

    private boolean isPasswordError(String errorMessage) {
        return errorMessage.contains("Password") ||
                errorMessage.toLowerCase().contains(this.getString(R.string.password).toLowerCase());
    }

    private boolean isAgeError(String errorMessage) {
        // Age checks come after password checks, so a message that matches both goes to
        // showBirthdayError instead.
        return errorMessage.contains("birthday") ||
                errorMessage.contains(this.getString(R.string.minimum_age_error_message_snippet)) ||
                errorMessage.contains("edad");
    }

    private void showZipError(String errorMessage, Fragment fragment) {
        mViewPager.setCurrentItem(0);
        // The text is passed on only when page 0 is a GenderFragment; in every case the pager
        // moves to page 0.
        if (fragment instanceof GenderFragment) {
            ((GenderFragment) fragment).showError(errorMessage);
        }
    }

    private void showEmailError(String errorMessage, Fragment fragment) {
        mViewPager.setCurrentItem(1);
        if (fragment instanceof EmailFragment) {
            ((EmailFragment) fragment).showError(errorMessage);
        }
    }

    private void showUsernameError(String errorMessage, Fragment fragment) {
        mViewPager.setCurrentItem(3);
        if (fragment instanceof UsernameFragment) {
            ((UsernameFragment) fragment).showError(errorMessage);
        }
    }

    private void showBirthdayError(String errorMessage, Fragment fragment) {
        mViewPager.setCurrentItem(2);
        if (fragment instanceof BirthdayFragment) {
            ((BirthdayFragment) fragment).showError(errorMessage);
        }
    }

    private void showAgeError(String errorMessage, Fragment fragment) {
        mViewPager.setCurrentItem(2);
        // Age errors use retryAfterError, so the birthday page shows its own minimum-age message
        // rather than this text.
        if (fragment instanceof BirthdayFragment) {
            ((BirthdayFragment) fragment).retryAfterError(errorMessage);
        }
    }

}
