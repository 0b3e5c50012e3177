/*
 * Final onboarding page offering a subscription. Both buttons record a click through Analytics
 * under separate names and then call OnboardingEndPages.complete with the activity: Continue
 * passes true and Skip passes false. That flag alone tells the end of onboarding which choice was
 * made. isSkippable is overridden to true, as in WowFragment.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import com.zentafen.matchlocal.util.Analytics;

/**
 * Last onboarding page: offers a subscription ("Continue" opens the rate card) or the app
 * ("Skip").
 */
public class SubscribeFragment extends InfoPageFragment {

    public static SubscribeFragment newInstance(int position) {
        SubscribeFragment fragment = new SubscribeFragment();
        fragment.position = position;
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "Get more with a subscription";
    }

    @Override
    protected String getMessage() {
        return "Subscribers can message anyone, see who liked them and who viewed their profile.";
    }

    @Override
    protected boolean isSkippable() {
        return true;
    }

    @Override
    protected void onContinueClicked() {
        Analytics.trackClick("_New_Onboarding_Subscribe_Continue");
        OnboardingEndPages.complete(getActivity(), true);
    }

    @Override
    protected void onSkipClicked() {
        Analytics.trackClick("_New_Onboarding_Subscribe_NotNow");
        OnboardingEndPages.complete(getActivity(), false);
    }
}
