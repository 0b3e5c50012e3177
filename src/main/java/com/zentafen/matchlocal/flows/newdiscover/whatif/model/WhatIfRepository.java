/*
 * Steps through a fixed table of six what-if ideas and loads each idea's results from the search
 * API. fetch picks the idea, sends its key as the "whatIf" query parameter, and publishes LOADING,
 * then SUCCESS or FAILURE, on networkStatus. A successful response is mapped by toData into a
 * WhatIfData on whatIfData. The current idea lives in ideaIndex, so a plain fetch reloads the same
 * idea and a shuffle moves to the next one.
 */
package com.zentafen.matchlocal.flows.newdiscover.whatif.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.UserImpression;
import com.zentafen.android.networklib.model.data.whatif.WhatIfResults;
import com.zentafen.matchlocal.flows.newdiscover.model.NetworkStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs "what if" ideas: each idea widens the member's usual search one way (GET
 * /api/search/whatif with the idea's key) and reports how many singles it would bring.
 * Shuffling moves to the next idea.
 */
public class WhatIfRepository {
    /**
     * toData keeps the photo URIs of at most this many singles as thumbnails.
     */
    static final int THUMBNAIL_COUNT = 3;

    /** id, key sent as "whatIf", title, subtitle. */
    static final String[][] IDEAS = {
            {"1", "older", "What if they were a little older?", "Singles up to 5 years above your age range"},
            {"2", "younger", "What if they were a little younger?", "Singles up to 5 years below your age range"},
            {"3", "farther", "What if they lived farther away?", "Singles twice as far as your usual distance"},
            {"4", "taller", "What if they were taller?", "Singles taller than your usual height range"},
            {"5", "shorter", "What if they were shorter?", "Singles shorter than your usual height range"},
            {"6", "anyPhotos", "What if photos didn't matter?", "Singles with or without photos"},
    };

    private final MutableLiveData<WhatIfData> whatIfData = new MutableLiveData<>();
    private final MutableLiveData<NetworkStatus> networkStatus = new MutableLiveData<>();
    /**
     * -1 means no idea loaded yet. From the first fetch onward it is always 0 to 5.
     */
    private int ideaIndex = -1;

    public LiveData<WhatIfData> getWhatIfData() {
        return whatIfData;
    }

    public LiveData<NetworkStatus> getNetworkStatus() {
        return networkStatus;
    }

    /**
     * Loads the current idea again, or the next idea when {@code shuffle} is set (or none was
     * loaded yet).
     */
    public void fetch(boolean shuffle) {
        // The first call moves from -1 to 0 whatever shuffle is. Shuffling at index 5 wraps to (5
        // + 1) % 6 = 0.
        if (shuffle || ideaIndex < 0) {
            ideaIndex = (ideaIndex + 1) % IDEAS.length;
        }
        // The idea is captured here, so the callback maps the response to the idea that was
        // requested even if a later shuffle moves ideaIndex.
        final String[] idea = IDEAS[ideaIndex];
        ApiClient client = ApiClient.getInstance();
        // With no client or search API, the call fails at once and no request is made.
        if (client == null || client.getSearchApi() == null) {
            networkStatus.setValue(NetworkStatus.FAILURE);
            return;
        }
        // setValue must run on the main thread, so fetch must be called from there. The callbacks
        // below use postValue, which works from any thread.
        networkStatus.setValue(NetworkStatus.LOADING);
        Map<String, String> params = new HashMap<>();
        params.put("whatIf", idea[1]);
        client.getSearchApi().getWhatIf(params).enqueue(new Callback<WhatIfResults>() {
            @Override
            public void onResponse(Call<WhatIfResults> call, Response<WhatIfResults> response) {
                WhatIfResults body = response.body();
                // An HTTP error status and an empty body are both reported as FAILURE, and
                // whatIfData keeps its previous value.
                if (!response.isSuccessful() || body == null) {
                    networkStatus.postValue(NetworkStatus.FAILURE);
                    return;
                }
                // The data is posted before SUCCESS, so observers of the status can read the new
                // data when it arrives.
                whatIfData.postValue(toData(idea, body));
                networkStatus.postValue(NetworkStatus.SUCCESS);
            }

            @Override
            public void onFailure(Call<WhatIfResults> call, Throwable t) {
                networkStatus.postValue(NetworkStatus.FAILURE);
            }
        });
    }

    /**
     * Converts one response into WhatIfData using the idea row's id, title and subtitle.
     */
    static WhatIfData toData(String[] idea, WhatIfResults body) {
        List<String> thumbnails = new ArrayList<>();
        List<WhatIfData.Single> singles = new ArrayList<>();
        if (body.getItems() != null) {
            for (UserImpression item : body.getItems()) {
                // Null items and items without a user id are dropped; they count toward neither
                // the singles nor the thumbnails.
                if (item == null || item.getUserId() == null) {
                    continue;
                }
                // A missing age becomes 0. Any other missing field is passed through as null.
                singles.add(new WhatIfData.Single(item.getUserId(), item.getHandle(),
                        item.getAge() != null ? item.getAge() : 0, item.getLocation(), item.getPrimaryPhotoUri()));
                // Thumbnails are the first three non-null photo URIs in response order, even if
                // earlier singles had no photo.
                if (item.getPrimaryPhotoUri() != null && thumbnails.size() < THUMBNAIL_COUNT) {
                    thumbnails.add(item.getPrimaryPhotoUri());
                }
            }
        }
        // idea[0] must parse as an int, which every row of IDEAS does.
        return new WhatIfData(Integer.parseInt(idea[0]), idea[2], idea[3],
                Math.max(body.getTotalItems(), singles.size()), thumbnails, singles);
    }
}
