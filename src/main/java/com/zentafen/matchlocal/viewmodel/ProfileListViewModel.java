/*
 * Holds the state of a daily-matches list in LiveData: the fetched items, how many of them are
 * new, a page number, and a cache of full profiles keyed by id. fetchDailyMatches and fetchProfile
 * send requests through the RequestDispatcher and, on success, replace the held values so
 * observers are notified. The failure callbacks are empty, so a failed fetch keeps the previous
 * values. LiveData.setValue must run on the main thread, and the constructor, the setters and the
 * success callbacks all call it.
 */
package com.zentafen.matchlocal.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.android.networklib.model.dailymatches.DailyMatchItem;
import com.zentafen.android.networklib.model.profile.ProfileModel;
import com.zentafen.android.networklib.model.response.ApiResponse;
import com.zentafen.matchlocal.network.ApiCallback;
import com.zentafen.matchlocal.net.request.RequestDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileListViewModel {
    private final RequestDispatcher repository;
    private final MutableLiveData<Integer> pageNumber;
    private final MutableLiveData<Integer> newCount;
    private final MutableLiveData<List<DailyMatchItem>> profiles;
    /**
     * On every addition the whole map is replaced with a new one instead of being changed in
     * place, so each change reaches observers as a new value.
     */
    private final MutableLiveData<Map<String, UserProfile>> profileCache;


    public ProfileListViewModel(RequestDispatcher repo) {
        repository = repo;
        pageNumber = new MutableLiveData<>();
        newCount = new MutableLiveData<>();
        profiles = new MutableLiveData<>();
        pageNumber.setValue(0);
        newCount.setValue(0);
        profileCache = new MutableLiveData<>();
        // Starting with an empty map gives the first fetchProfile copy a non-null source; copying
        // a null map would throw.
        profileCache.setValue(new HashMap<>());
    }

    public void fetchDailyMatches() {
        ApiCallback<ProfileModel> callback = new ApiCallback<ProfileModel>() {


            @Override
            protected void onResponse(retrofit2.Response<ProfileModel> response) {

            }

            @Override
            protected void onFailureResponse(retrofit2.Response<ProfileModel> response) {

            }

            @Override
            protected void onSuccessResponse(retrofit2.Response<ProfileModel> response) {
                List<DailyMatchItem> list = response.body().getItems();
                // A null item list leaves the previous list, count and page untouched.
                if (list != null) {
                    // Every fresh list resets paging to the first page.
                    pageNumber.setValue(0);
                    // Items with status 1 are counted as new
                    int newBubblesCount = 0;
                    // For example, statuses 1, 0, 1 give a new count of 2. Any status other than 1
                    // is not counted.
                    for (DailyMatchItem item : list) {
                        if (item.getStatus() == 1) {
                            newBubblesCount++;
                        }
                    }
                    newCount.setValue(newBubblesCount);
                    profiles.setValue(list);
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        };
        repository.sendById(callback, 50);
    }

    public void fetchProfile(final String id) {
        ApiCallback<ApiResponse> callback = new ApiCallback<ApiResponse>() {

            @Override
            protected void onResponse(retrofit2.Response<ApiResponse> response) {

            }

            @Override
            protected void onFailureResponse(retrofit2.Response<ApiResponse> response) {

            }

            @Override
            protected void onSuccessResponse(retrofit2.Response<ApiResponse> response) {
                UserProfile profile = response.body().getUserProfile();
                if (profile != null) {
                    // Copying before the put leaves the earlier map unchanged for anyone still
                    // holding it. A repeated id replaces its cached profile.
                    Map<String, UserProfile> copyMap = new HashMap<>(profileCache.getValue());
                    copyMap.put(id, profile);
                    profileCache.setValue(copyMap);
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        };
        repository.sendByKey(callback, id);
    }

    /**
     * The page number and the profile cache are left as they are.
     */
    public void clearProfiles() {
        profiles.setValue(new ArrayList<>());
        newCount.setValue(0);
    }

    public LiveData<List<DailyMatchItem>> getProfiles() {
        return profiles;
    }

    public LiveData<Integer> getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer page) {
        pageNumber.setValue(page);
    }

    public LiveData<Integer> getNewCount() {
        return newCount;
    }

    /**
     * Unlike the other getters, this returns the mutable holder, so callers can replace the cache
     * directly.
     */
    public MutableLiveData<Map<String, UserProfile>> getProfileCache() {
        return profileCache;
    }
}
