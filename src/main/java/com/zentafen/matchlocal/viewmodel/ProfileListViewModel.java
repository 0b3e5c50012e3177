package com.zentafen.matchlocal.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r;

import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.android.networklib.model.dailymatch.DailyMatchItem;
import com.zentafen.android.networklib.model.dailymatch.ProfileModel;
import com.zentafen.android.networklib.model.response.ApiResponse;
import com.zentafen.matchlocal.network.ApiCallback;
import com.zentafen.matchlocal.net.request.RequestDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the daily-match list, its new-item count, a page number and a profile map keyed by
 * requested id, each filled from repository callbacks.
 */
public class ProfileListViewModel {
    private final RequestDispatcher repository;
    private final r<Integer> pageNumber;
    private final r<Integer> newCount;
    private final r<List<DailyMatchItem>> profiles;
    private final r<Map<String, UserProfile>> profileCache;


    public ProfileListViewModel(RequestDispatcher repo) {
        repository = repo;
        pageNumber = new r<>();
        newCount = new r<>();
        profiles = new r<>();
        // Page number and new count start at 0 and the cache at an empty map; profiles gets no
        // starting value here.
        pageNumber.b(0);
        newCount.b(0);
        profileCache = new r<>();
        profileCache.b(new HashMap<>());
    }

    public void fetchDailyMatches() {
        ApiCallback<ProfileModel> callback = new ApiCallback<ProfileModel>() {


            @Override
            protected void onResponse(f.r<ProfileModel> response) {

            }

            @Override
            protected void onFailureResponse(f.r<ProfileModel> response) {

            }

            @Override
            protected void onSuccessResponse(f.r<ProfileModel> response) {
                List<DailyMatchItem> list = response.e().getItems();
                // A null item list leaves every field unchanged.
                if (list != null) {
                    // Every successful load with items resets the page number to 0.
                    pageNumber.b(0);
                    // Items with status 1 are counted as new
                    int newBubblesCount = 0;
                    for (DailyMatchItem item : list) {
                        if (item.getStatus() == 1) {
                            newBubblesCount++;
                        }
                    }
                    // For example, statuses 1, 0, 1 give a count of 2.
                    newCount.b(newBubblesCount);
                    profiles.b(list);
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
            protected void onResponse(f.r<ApiResponse> response) {

            }

            @Override
            protected void onFailureResponse(f.r<ApiResponse> response) {

            }

            @Override
            protected void onSuccessResponse(f.r<ApiResponse> response) {
                UserProfile profile = response.e().getUserProfile();
                // A null profile leaves the cache as it was.
                if (profile != null) {
                    Map<String, UserProfile> copyMap = profileCache.b();
                    // Keyed by the id passed in, not by anything in the response; a later fetch
                    // for the same id replaces the entry.
                    copyMap.put(id, profile);
                    profileCache.a(copyMap);
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        };
        repository.sendByKey(callback, id);
    }

    /**
     * Page number and profile cache are left as they are.
     */
    public void clearProfiles() {
        profiles.b(new ArrayList<>());
        newCount.b(0);
    }

    public LiveData<List<DailyMatchItem>> getProfiles() {
        return profiles;
    }

    public LiveData<Integer> getPageNumber() {
        return pageNumber;
    }

    /**
     * No range check; the next successful fetchDailyMatches with items sets it back to 0.
     */
    public void setPageNumber(Integer page) {
        pageNumber.b(page);
    }

    public LiveData<Integer> getNewCount() {
        return newCount;
    }

    public r<Map<String, UserProfile>> getProfileCache() {
        return profileCache;
    }
}
