/*
 * Keeps the discover sections and the load status in two LiveData fields that observers read
 * through the getters. fetchSections asks the search API for recommendations. Every path, success
 * or failure, sets a section list, so the tab always receives WhatIf and Search. JustForYou
 * appears only when recommendations came back.
 */
package com.zentafen.matchlocal.flows.newdiscover.viewmodel.discover;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.data.recommended.RecommendedResults;
import com.zentafen.matchlocal.flows.newdiscover.model.DiscoverSection;
import com.zentafen.matchlocal.flows.newdiscover.model.DiscoverSectionType;
import com.zentafen.matchlocal.flows.newdiscover.model.NetworkStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds the discover tab's sections. A "just for you" section leads when the server has
 * recommendations (GET /api/search/recommended); what-if and search follow.
 */
public class DiscoverRepository {
    private final MutableLiveData<List<DiscoverSection>> sections = new MutableLiveData<>();
    private final MutableLiveData<NetworkStatus> networkStatus = new MutableLiveData<>();

    public LiveData<List<DiscoverSection>> getSections() {
        return sections;
    }

    public LiveData<NetworkStatus> getNetworkStatus() {
        return networkStatus;
    }

    public void fetchSections() {
        ApiClient client = ApiClient.getInstance();
        // With no client or search API, the values are set synchronously, so this path must run on
        // the main thread, as setValue requires.
        if (client == null || client.getSearchApi() == null) {
            sections.setValue(buildSections(false));
            networkStatus.setValue(NetworkStatus.FAILURE);
            return;
        }
        // LOADING is set before the request is queued; during the load the sections keep their
        // previous value.
        networkStatus.setValue(NetworkStatus.LOADING);
        client.getSearchApi().getRecommended().enqueue(new Callback<RecommendedResults>() {
            @Override
            public void onResponse(Call<RecommendedResults> call, Response<RecommendedResults> response) {
                RecommendedResults body = response.body();
                // Every check must pass. A successful response with an empty items list still
                // reports SUCCESS but leaves out JustForYou.
                boolean hasRecommendations = response.isSuccessful() && body != null
                        && body.getItems() != null && !body.getItems().isEmpty();
                sections.postValue(buildSections(hasRecommendations));
                // A non-2xx response still posts sections, without JustForYou, and reports
                // FAILURE.
                networkStatus.postValue(response.isSuccessful() ? NetworkStatus.SUCCESS : NetworkStatus.FAILURE);
            }

            @Override
            public void onFailure(Call<RecommendedResults> call, Throwable t) {
                sections.postValue(buildSections(false));
                networkStatus.postValue(NetworkStatus.FAILURE);
            }
        });
    }

    /**
     * Returns two or three sections in a fixed order: JustForYou (when present), WhatIf, Search.
     * The list is unmodifiable, so observers cannot alter it.
     */
    private static List<DiscoverSection> buildSections(boolean hasRecommendations) {
        List<DiscoverSection> list = new ArrayList<>();
        if (hasRecommendations) {
            list.add(new DiscoverSection(DiscoverSectionType.JustForYou.getValue(), "JustForYou"));
        }
        list.add(new DiscoverSection(DiscoverSectionType.WhatIf.getValue(), "WhatIf"));
        list.add(new DiscoverSection(DiscoverSectionType.Search.getValue(), "Search"));
        return Collections.unmodifiableList(list);
    }
}
