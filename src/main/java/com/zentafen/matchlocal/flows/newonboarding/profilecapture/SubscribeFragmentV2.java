/*
 * Builds the page in code as a scrolling column: a heading, a list filled by
 * SubscribeItemsAdapterV2, then two buttons. Both buttons log a click event and finish onboarding
 * through OnboardingEndPages.complete, with true for Subscribe and false for Not now; that flag is
 * the only difference between the two endings. A view event is logged each time the page becomes
 * visible.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingEndPages;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingPageViews;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

/**
 * Last onboarding page: what a subscription gives, then "Subscribe" (to the rate card) or
 * "Not now" (to the app).
 */
public class SubscribeFragmentV2 extends BaseOnboardingFragment {
    /**
     * Public and assigned each time the view is created, so it is null before onCreateView runs.
     */
    public RecyclerView recyclerView;

    public static SubscribeFragmentV2 newInstance(int position) {
        SubscribeFragmentV2 fragment = new SubscribeFragmentV2();
        fragment.position = position;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout column = OnboardingPageViews.column(inflater.getContext());
        OnboardingPageViews.text(column, 0, "Get more with a subscription", 22);
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setId(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new SubscribeItemsAdapterV2(inflater.getContext()));
        column.addView(recyclerView);
        // The Subscribe button calls onSaveButtonClicked, which gives the same outcome when called
        // directly.
        OnboardingPageViews.button(column, R.id.saveButton, "Subscribe", v -> onSaveButtonClicked());
        // Not now has id 0 and logs its click before ending onboarding with false.
        OnboardingPageViews.button(column, 0, "Not now", v -> {
            Analytics.trackClick("_New_Onboarding_Subscribe_NotNow");
            OnboardingEndPages.complete(getActivity(), false);
        });
        return OnboardingPageViews.scroll(column);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Only a change to visible is logged, so hiding the page records nothing and each return
        // to it logs again.
        if (visible) {
            Analytics.trackView("_New_Onboarding_Subscribe_Viewed");
        }
    }

    public void onSaveButtonClicked() {
        Analytics.trackClick("_New_Onboarding_Subscribe_Continue");
        OnboardingEndPages.complete(getActivity(), true);
    }
}
