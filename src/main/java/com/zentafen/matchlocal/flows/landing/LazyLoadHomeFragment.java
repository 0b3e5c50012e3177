/*
 * Hosts the daily matches screen as a child fragment inside a FrameLayout it creates itself. The
 * child is added the first time the tab is visible, whichever of onViewCreated or
 * setUserVisibleHint sees that first. getHomeFragment lets callers reach the child as a
 * DailyMatchesGate.
 */
package com.zentafen.matchlocal.flows.landing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zentafen.matchlocal.flows.dailymatches.DailyMatchesFragment;
import com.zentafen.matchlocal.flows.dailymatches.DailyMatchesGate;
import com.zentafen.swipe.R;

/**
 * Tab 0 of the landing pager. The daily matches screen is only created when the tab is first
 * shown to the user, so the other tabs don't pay for it at start-up.
 */
public class LazyLoadHomeFragment extends Fragment {

    /**
     * The tag guards against a second add and is also how getHomeFragment finds the child.
     */
    private static final String HOME_TAG = "DailyMatchesFragment";

    private FrameLayout container;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        container.setId(R.id.fragment_container);
        return container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The visible hint may have been set before the view existed; in that case
        // setUserVisibleHint skipped the load because container was still null.
        if (getUserVisibleHint()) {
            loadHomeFragment();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && container != null && isAdded()) {
            loadHomeFragment();
        }
    }

    private void loadHomeFragment() {
        Fragment existing = getChildFragmentManager().findFragmentByTag(HOME_TAG);
        // This lookup stops a duplicate add when both paths fire or when the child was restored
        // from saved state. The commit runs later, so the child may not be found right after this
        // call.
        if (existing == null) {
            getChildFragmentManager().beginTransaction()
                    .add(container.getId(), new DailyMatchesFragment(), HOME_TAG)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The daily matches screen once it was loaded, else null.
     */
    public DailyMatchesGate getHomeFragment() {
        if (!isAdded()) {
            return null;
        }
        Fragment home = getChildFragmentManager().findFragmentByTag(HOME_TAG);
        return home instanceof DailyMatchesGate ? (DailyMatchesGate) home : null;
    }
}
