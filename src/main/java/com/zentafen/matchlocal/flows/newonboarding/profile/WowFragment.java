/*
 * Shows suggested profiles in a three-column grid and relays the member's picks. addContent
 * creates the RecyclerView and posts WowProfilesRequestEvent(0, PAGE_SIZE). The reply arrives as a
 * WowProfilesResponseEvent on the main thread; it is capped at PAGE_SIZE and wrapped in a new
 * NewOnboardingWowAdapter. On Continue, the adapter's selected and skipped profiles go out in a
 * WowUpdateRequestEvent, the click is tracked and the page advances.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.networklib.model.ProfileModel;
import com.zentafen.android.networklib.model.response.WowResult;
import com.zentafen.matchlocal.events.WowProfilesRequestEvent;
import com.zentafen.matchlocal.events.WowProfilesResponseEvent;
import com.zentafen.matchlocal.events.WowUpdateRequestEvent;
import com.zentafen.matchlocal.util.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Near the end of onboarding: suggested singles to tick; continuing sends the picks and passes
 * (WowUpdateRequestEvent).
 */
public class WowFragment extends InfoPageFragment {
    /**
     * Serves as both the requested count and the most profiles shown: a response of 12 shows the
     * first 9.
     */
    static final int PAGE_SIZE = 9;

    private RecyclerView recyclerView;
    private NewOnboardingWowAdapter adapter;

    public static WowFragment newInstance(int position) {
        WowFragment fragment = new WowFragment();
        fragment.position = position;
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "Singles you might like";
    }

    @Override
    protected String getMessage() {
        return "Tick the ones you'd like to meet.";
    }

    @Override
    protected boolean isSkippable() {
        return true;
    }

    @Override
    protected void addContent(LinearLayout column) {
        recyclerView = new RecyclerView(column.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(column.getContext(), 3));
        column.addView(recyclerView);
        EventBus.getDefault().post(new WowProfilesRequestEvent(0, PAGE_SIZE));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WowProfilesResponseEvent event) {
        Object response = event.getResponse();
        // A response that arrives before addContent has run, or that holds anything other than a
        // WowResult, is ignored.
        if (recyclerView == null || !(response instanceof WowResult)) {
            return;
        }
        List<ProfileModel> profiles = new ArrayList<>();
        List<ProfileModel> received = ((WowResult) response).getWowProfiles();
        if (received != null) {
            // Bounding the sublist with min keeps a short list whole: 4 received gives 4 shown,
            // and a null list gives an empty grid.
            profiles.addAll(received.subList(0, Math.min(PAGE_SIZE, received.size())));
        }
        // Every response creates a fresh adapter that replaces the previous one together with
        // whatever it held.
        adapter = new NewOnboardingWowAdapter(profiles);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onContinueClicked() {
        // With no response yet there are no picks to send, but the click is still tracked and the
        // page still advances.
        if (adapter != null) {
            EventBus.getDefault().post(new WowUpdateRequestEvent(adapter.getSelectedProfiles(), adapter.getSkippedProfiles()));
        }
        Analytics.trackClick("_New_Onboarding_Seek_WOW_Continue");
        goToNextPage();
    }
}
