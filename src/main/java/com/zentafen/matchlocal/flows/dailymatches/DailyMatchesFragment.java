package com.zentafen.matchlocal.flows.dailymatches;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.zentafen.android.networklib.model.dailymatches.DailyMatchItem;
import com.zentafen.matchlocal.flows.landing.DailyMatchesViewModel;
import com.zentafen.swipe.R;

import java.util.List;

/**
 * Daily matches tab: shows today's matches one at a time, starting at the view model's current
 * index. The page on screen reports a like or a pass through onAdvanceEvent, and the next match is
 * shown. Leaving the tab is always allowed.
 */
public class DailyMatchesFragment extends Fragment implements DailyMatchesGate {

    public static final String TAG = "DailyMatchesFragment";
    private static final String PAGE_TAG = "DailyProfile";

    private DailyMatchesViewModel viewModel;
    private int shownIndex = -1;

    /**
     * Sent by a daily profile page when the user has liked (true) or passed (false) the match on
     * screen.
     */
    public static class DailyMatchesAdvanceEvent {
        private final boolean liked;

        public DailyMatchesAdvanceEvent(boolean liked) {
            this.liked = liked;
        }

        public boolean isLiked() {
            return liked;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The landing activity owns the view model; the pages read the same instance.
        viewModel = ViewModelProviders.of(requireActivity()).get(DailyMatchesViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_matches, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment current = getChildFragmentManager().findFragmentByTag(PAGE_TAG);
        if (current != null && current.getArguments() != null) {
            shownIndex = current.getArguments().getInt("CUR_INDEX", -1);
        }
        viewModel.getDailyMatches().observe(getViewLifecycleOwner(), list -> showCurrent());
        viewModel.getCurrentIndex().observe(getViewLifecycleOwner(), index -> showCurrent());
    }

    public void onAdvanceEvent(DailyMatchesAdvanceEvent event) {
        Integer index = viewModel.getCurrentIndex().getValue();
        viewModel.setCurrentIndex(index == null ? 0 : index + 1);
    }

    private void showCurrent() {
        List<DailyMatchItem> matches = viewModel.getDailyMatches().getValue();
        Integer value = viewModel.getCurrentIndex().getValue();
        int index = value == null ? 0 : value;
        if (!isAdded() || getChildFragmentManager().isStateSaved()) {
            return;
        }
        if (matches == null || index >= matches.size()) {
            // No match left to show: remove the last page.
            Fragment current = getChildFragmentManager().findFragmentByTag(PAGE_TAG);
            if (current != null) {
                getChildFragmentManager().beginTransaction().remove(current).commit();
            }
            shownIndex = -1;
            return;
        }
        if (index == shownIndex) {
            return;
        }
        shownIndex = index;
        getChildFragmentManager().beginTransaction()
                .replace(R.id.daily_matches_container, DailyProfileG4Fragment.newInstance(index), PAGE_TAG)
                .commit();
    }

    @Override
    public boolean isAllowed() {
        return true;
    }
}
