package com.zentafen.matchlocal.flows.landing;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.android.networklib.model.dailymatches.DailyMatchItem;
import com.zentafen.matchlocal.net.request.RequestDispatcher;
import com.zentafen.matchlocal.viewmodel.ProfileListViewModel;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Daily matches shared by the landing screen and the daily profile pages: the list of today's
 * matches, the index of the one on screen, how many are new (the tab badge) and the full
 * profiles loaded so far, keyed by user id. Loading is done by ProfileListViewModel.
 */
public class DailyMatchesViewModel extends ViewModel {

    private final ProfileListViewModel profileList;
    private final MutableLiveData<Integer> totalCount = new MutableLiveData<>(0);
    /** Keeps the total in step with the list, whether or not anyone observes the total. */
    private final Observer<List<DailyMatchItem>> totalCounter =
            list -> totalCount.setValue(list == null ? 0 : list.size());

    @Inject
    public DailyMatchesViewModel() {
        this(new ProfileListViewModel(new RequestDispatcher()));
    }

    public DailyMatchesViewModel(ProfileListViewModel profileList) {
        this.profileList = profileList;
        profileList.getProfiles().observeForever(totalCounter);
    }

    @Override
    protected void onCleared() {
        profileList.getProfiles().removeObserver(totalCounter);
    }

    /** Reloads today's matches; a successful load puts the index back to the first one. */
    public void refreshDailyMatches() {
        profileList.fetchDailyMatches();
    }

    public void refresh() {
        refreshDailyMatches();
    }

    /** Empties the list once all are answered; the tab's next visit loads today's matches again. */
    public void clearDailyMatches() {
        profileList.clearProfiles();
    }

    public LiveData<List<DailyMatchItem>> getProfileList() {
        return profileList.getProfiles();
    }

    public LiveData<List<DailyMatchItem>> getDailyMatches() {
        return profileList.getProfiles();
    }

    /** Number of matches not yet seen. */
    public LiveData<Integer> getMatchCount() {
        return profileList.getNewCount();
    }

    public LiveData<Integer> getTotalCount() {
        return totalCount;
    }

    public LiveData<Integer> getCurrentIndex() {
        return profileList.getPageNumber();
    }

    public void setCurrentIndex(int index) {
        profileList.setPageNumber(index);
    }

    /** Full profiles loaded by loadProfile, keyed by user id. */
    public MutableLiveData<Map<String, UserProfile>> getProfiles() {
        return profileList.getProfileCache();
    }

    public void loadProfile(String userId) {
        profileList.fetchProfile(userId);
    }
}
