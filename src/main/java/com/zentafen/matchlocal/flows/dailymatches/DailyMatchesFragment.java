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
import com.zentafen.matchlocal.events.DailyMatchesPassOtherRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesPassRequestEvent;
import com.zentafen.matchlocal.events.DialogDismissedEvent;
import com.zentafen.matchlocal.flows.landing.DailyMatchesViewModel;
import com.zentafen.swipe.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Daily matches tab: shows today's matches one at a time, starting at the view model's current
 * index. The page on screen reports a like or a pass
 * through onAdvanceEvent: a pass is sent to the server and the next match is shown; a like (sent by
 * the page) first asks the page to offer its message dialog, and the next match is shown once that
 * dialog is dismissed. With none (left), the tab shows no page. Leaving the tab is always
 * allowed.
 */
public class DailyMatchesFragment extends Fragment implements DailyMatchesGate {

    public static final String TAG = "DailyMatchesFragment";
    private static final String PAGE_TAG = "DailyProfile";

    private DailyMatchesViewModel viewModel;
    private int shownIndex = -1;
    /** A like's message dialog is open: the next match follows its dismissal. */
    private boolean awaitingMessageDialog;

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

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onAdvanceEvent(DailyMatchesAdvanceEvent event) {
        DailyMatchItem current = currentMatch();
        if (current != null && event.isLiked()) {
            // the page of this match opens its message dialog; the next match waits for it
            awaitingMessageDialog = true;
            EventBus.getDefault().post(new DailyMessageEvent(current.getUserId()));
            if (!isMessageDialogShown()) {
                awaitingMessageDialog = false;
                advance();
            }
            return;
        }
        if (current != null) {
            // source 1 is a daily match proper; other sources are passed as plain members
            if (1 == current.getSource()) {
                EventBus.getDefault().post(new DailyMatchesPassRequestEvent(current.getUserId()));
            } else {
                EventBus.getDefault().post(new DailyMatchesPassOtherRequestEvent(current.getUserId()));
            }
        }
        advance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DialogDismissedEvent event) {
        if (awaitingMessageDialog) {
            awaitingMessageDialog = false;
            advance();
        }
    }

    private void advance() {
        Integer index = viewModel.getCurrentIndex().getValue();
        viewModel.setCurrentIndex(index == null ? 0 : index + 1);
    }

    private DailyMatchItem currentMatch() {
        List<DailyMatchItem> matches = viewModel.getDailyMatches().getValue();
        Integer value = viewModel.getCurrentIndex().getValue();
        int index = value == null ? 0 : value;
        return matches == null || index < 0 || index >= matches.size() ? null : matches.get(index);
    }

    private boolean isMessageDialogShown() {
        Fragment page = getChildFragmentManager().findFragmentByTag(PAGE_TAG);
        if (page == null) {
            return false;
        }
        // the page shows its dialog with a commit of its own: let it run first
        page.getChildFragmentManager().executePendingTransactions();
        Fragment dialog = page.getChildFragmentManager().findFragmentByTag("DailyMessages");
        return dialog != null && !dialog.isRemoving();
    }

    private void showCurrent() {
        List<DailyMatchItem> matches = viewModel.getDailyMatches().getValue();
        Integer value = viewModel.getCurrentIndex().getValue();
        int index = value == null ? 0 : value;
        if (!isAdded() || getChildFragmentManager().isStateSaved()) {
            return;
        }
        if (matches == null || matches.isEmpty() || index >= matches.size()) {
            // No match (left) to show: remove the last page, whose buttons would act on none.
            // Once all are answered the list is emptied; the tab's next visit loads today's again.
            Fragment current = getChildFragmentManager().findFragmentByTag(PAGE_TAG);
            if (current != null) {
                getChildFragmentManager().beginTransaction().remove(current).commit();
            }
            shownIndex = -1;
            if (matches != null && !matches.isEmpty()) {
                viewModel.clearDailyMatches();
            }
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
