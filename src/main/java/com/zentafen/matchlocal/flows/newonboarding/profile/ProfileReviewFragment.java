/*
 * Builds the review page from two values read back from ProfileAnswerStore, "headline" and "intro"
 * (the key EssayLandingFragment saves under). Each is added as a text view only when non-empty, so
 * a skipped answer leaves no blank line. Continue posts a ProfileSubmittedRequestEvent on the
 * default EventBus and then moves to the next page. The title, the message and page movement come
 * from InfoPageFragment.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.zentafen.matchlocal.events.ProfileSubmittedRequestEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the headline and essay the member wrote, then submits the profile for review
 * (ProfileSubmittedRequestEvent) when they continue.
 */
public class ProfileReviewFragment extends InfoPageFragment {

    public static ProfileReviewFragment newInstance(int position) {
        ProfileReviewFragment fragment = new ProfileReviewFragment();
        fragment.position = position;
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "Your profile is ready";
    }

    @Override
    protected String getMessage() {
        return "We'll review your profile. Meanwhile, here's what others will read first.";
    }

    @Override
    protected void addContent(LinearLayout column) {
        String headline = ProfileAnswerStore.get("headline");
        String intro = ProfileAnswerStore.get("intro");
        if (!TextUtils.isEmpty(headline)) {
            OnboardingPageViews.text(column, 0, headline, 18);
        }
        if (!TextUtils.isEmpty(intro)) {
            OnboardingPageViews.text(column, 0, intro, 15);
        }
    }

    @Override
    protected void onContinueClicked() {
        // The event is built with no arguments, so it carries none of the answers shown on this
        // page.
        EventBus.getDefault().post(new ProfileSubmittedRequestEvent());
        goToNextPage();
    }
}
