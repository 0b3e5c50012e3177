/*
 * Requests pages of the search feed from SearchApi, built from a new read of the saved search
 * settings on every request, and writes each page into SearchFeedDao, which the UI observes
 * through feedItems. refresh begins a new generation at page 0, and loadNextPage continues from
 * nextPage unless a request is running or the last page came back short. Replies that belong to an
 * older generation are dropped, so a late reply can't mix old results into a refreshed feed.
 * Storing runs on AppExecutors; page 0 clears the store in the same task before it inserts.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed.data;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zentafen.android.networklib.api.SearchApi;
import com.zentafen.android.networklib.model.UserImpression;
import com.zentafen.android.networklib.model.data.opensearch.SearchFeedResults;
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.FeedEntity;
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedDao;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettings;
import com.zentafen.matchlocal.utils.AppExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the search feed page by page with the saved search settings (POST
 * /api/presentation/search/oneway), stores the items in {@link SearchFeedDao} and exposes the
 * stored list, the total result count and the last loaded page.
 */
public class SearchFeedViewModel extends ViewModel {
    /**
     * Also the test for the last page: any page with fewer items than this ends the paging.
     */
    public static final int PAGE_SIZE = 20;

    private final SearchFeedDao dao;
    private final SearchApi searchApi;
    private final Application application;
    private final MutableLiveData<Integer> resultCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadedPage = new MutableLiveData<>();
    /**
     * Index of the next page to ask for; it is moved forward only once a reply has been stored.
     */
    private int nextPage = 0;
    /**
     * Set while a request is running, so scrolling can't start a second request for the same page.
     */
    private boolean loading = false;
    private boolean endReached = false;
    /**
     * Raised by each refresh; every request keeps the value it started with, and a reply only
     * counts if that value still matches.
     */
    private int generation = 0;

    public SearchFeedViewModel(SearchFeedDao dao, SearchApi searchApi, Application application) {
        this.dao = dao;
        this.searchApi = searchApi;
        this.application = application;
    }

    public LiveData<List<FeedEntity>> feedItems() {
        return dao.getAll();
    }

    /** Total number of matching profiles; null until the first page arrived or after a failure. */
    public LiveData<Integer> resultCount() {
        return resultCount;
    }

    /** Index of the page last stored; 0 means the feed was loaded again from its start. */
    public LiveData<Integer> loadedPage() {
        return loadedPage;
    }

    /** Starts over from the first page with the current settings. */
    public void refresh() {
        generation++;
        nextPage = 0;
        endReached = false;
        // Cleared even if an older request is still running, so the new first page can start at
        // once; the reply to the older request is then dropped because of the generation check.
        loading = false;
        load(0);
    }

    /** Loads the page after the last one stored, unless all results are in. */
    public void loadNextPage() {
        if (!loading && !endReached) {
            load(nextPage);
        }
    }

    private void load(final int page) {
        // Without an API the count is cleared and nothing is loaded; setValue here means load has
        // to be called on the main thread.
        if (searchApi == null) {
            resultCount.setValue(null);
            return;
        }
        loading = true;
        // Settings are read again for each page, so a change saved between pages already applies
        // to the next one.
        SearchSettings settings = new SearchSettings(application);
        Map<String, String> params = new HashMap<>();
        params.put("gender", String.valueOf(settings.getGender()));
        params.put("seekGender", String.valueOf(settings.getSeekGender()));
        params.put("lowerAge", String.valueOf(settings.getLowerAge()));
        params.put("upperAge", String.valueOf(settings.getUpperAge()));
        params.put("lowerHeight", String.valueOf(settings.getLowerHeight()));
        params.put("upperHeight", String.valueOf(settings.getUpperHeight()));
        params.put("distance", String.valueOf(settings.getDistance()));
        params.put("postalCode", settings.getZipCode());
        params.put("cityCode", settings.getActiveCityCode());
        params.put("hasPhotos", String.valueOf(settings.isPhotosOnly()));
        params.put("onlineNow", String.valueOf(settings.isOnlineOnly()));
        params.put("sortOrder", String.valueOf(settings.getSortOrder()));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // Passes a copy of the saved answers, so the list sent with the request does not change if
        // the settings do.
        List<String> answers = new ArrayList<>(settings.getAnswers());

        final int requestGeneration = generation;
        searchApi.searchOneWay(params, answers).enqueue(new Callback<SearchFeedResults>() {
            @Override
            public void onResponse(Call<SearchFeedResults> call, Response<SearchFeedResults> response) {
                // A reply to a request made before the latest refresh is ignored, and loading is
                // left as the newer request set it.
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                // An error status or an empty body counts as a failure: the count goes null and
                // nextPage stays, so the same page is requested again next time.
                if (!response.isSuccessful() || response.body() == null) {
                    resultCount.postValue(null);
                    return;
                }
                store(page, response.body());
            }

            @Override
            public void onFailure(Call<SearchFeedResults> call, Throwable t) {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                resultCount.postValue(null);
            }
        });
    }

    /**
     * Stores one page of results as {@link FeedEntity} rows; page 0 replaces the stored feed.
     */
    private void store(final int page, SearchFeedResults results) {
        // Rows without a user id are skipped, since the store and the diff both match rows by user
        // id.
        final List<FeedEntity> entities = new ArrayList<>();
        List<UserImpression> items = results.getItems();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                UserImpression item = items.get(i);
                if (item == null || item.getUserId() == null) {
                    continue;
                }
                FeedEntity entity = new FeedEntity(item.getUserId(), item.getHandle());
                // A missing age becomes 0, which the adapter shows as no age; a missing photo
                // count also becomes 0.
                entity.setAge(item.getAge() != null ? item.getAge() : 0);
                entity.setLocation(item.getLocation());
                entity.setPrimaryPhotoUrl(item.getPrimaryPhotoUri());
                entity.setPhotoCount(item.getPhotoCount() != null ? item.getPhotoCount() : 0);
                entity.setOnline(item.isOnline());
                entity.setLastActiveDate(item.getLastActiveDate());
                // A null chat flag counts as not messageable.
                entity.setMessageable(Boolean.TRUE.equals(item.isAvailableForChat()));
                // Page and position i set the order in the store; i is the index in the reply, so
                // it can jump where null rows were skipped.
                entity.setPage(page);
                entity.setPosition(i);
                entities.add(entity);
            }
        }
        // Counts the raw reply, skipped rows included: 20 items means more may follow, 13 items or
        // a null list ends the paging.
        endReached = items == null || items.size() < PAGE_SIZE;
        nextPage = page + 1;
        // May be null if the reply carries no total.
        resultCount.postValue(results.getTotalItems());
        // Clearing and inserting run in one task, so the old feed is replaced by page 0 in a
        // single pass; loadedPage is posted only after the rows are in.
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                if (page == 0) {
                    dao.deleteAll();
                }
                dao.insertAll(entities);
                loadedPage.postValue(page);
            }
        });
    }

    /**
     * Builds a SearchFeedViewModel from the given store, API and application whatever class is
     * asked for, so it should be used only to get this view model.
     */
    public static class ViewModelFactory implements ViewModelProvider.Factory {
        private final SearchFeedDao dao;
        private final SearchApi searchApi;
        private final Application application;

        public ViewModelFactory(SearchFeedDao dao, SearchApi searchApi, Application application) {
            this.dao = dao;
            this.searchApi = searchApi;
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new SearchFeedViewModel(dao, searchApi, application);
        }
    }
}
