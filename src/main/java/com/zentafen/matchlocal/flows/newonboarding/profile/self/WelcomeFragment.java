/*
 * Shows the onboarding welcome screen. It inflates the layout through the base class, sets the
 * status bar colour and greets the cached current user by display name. Tapping continue logs an
 * analytics action and then advances the onboarding flow.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

public class WelcomeFragment extends BaseOnboardingFragment {
    @BindView(R.id.continue_button)
    Button mContinueButton;

    @BindView(R.id.hiUser)
    TextView mUserView;

    /**
     * Root of the inflated layout, kept and returned from onCreateView.
     */
    private View rootView;

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView =
                inflateLayout(inflater, container, R.layout.fragment_newonboarding_welcome);
        setStatusBarColor(R.color.primary);
        // Runs after inflation so that the greeting text view exists when it is written.
        showUserGreeting();
        return rootView;
    }

    private void showUserGreeting() {
        CurrentUser currentUser = CurrentUserCache.getCurrentUser();
        // With no cached user the greeting view keeps the text from its layout.
        if (currentUser == null) {
            return;
        }
        // The string resource is a format pattern with the display name as its single argument.
        mUserView.setText(String.format(getString(R.string.text_welcome_user), currentUser.getDisplayName()));
    }

    @OnClick(R.id.continue_button)
    public void onContinueClicked() {
        // The event is logged before the step changes, so it is sent even if moving on replaces
        // this fragment.
        Analytics.trackAction("_New_Onboarding_WelcomeScreen_LetsGetStarted");
        goToNextStep();
    }
}
