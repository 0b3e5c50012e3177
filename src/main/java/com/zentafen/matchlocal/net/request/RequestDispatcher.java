/*
 * Sends profile lookups through ApiRequests, one by numeric id returning a ProfileModel and one by
 * string key returning an ApiResponse. Results reach the caller through the given ApiCallback.
 */
package com.zentafen.matchlocal.net.request;

import com.zentafen.android.networklib.model.profile.ProfileModel;
import com.zentafen.android.networklib.model.response.ApiResponse;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.network.ApiCallback;

public class RequestDispatcher {
    public void sendById(ApiCallback<ProfileModel> callback, int matchId) {
        ApiRequests.getProfileById(callback, matchId);
    }

    public void sendByKey(ApiCallback<ApiResponse> callback, String matchKey) {
        ApiRequests.getApiResponseByKey(callback, matchKey, "");
    }
}
