package com.zentafen.matchlocal.social;

import android.os.Bundle;

import com.facebook.internal.Utility;

/**
 * Facebook profile data used to prefill registration: email, names, gender and birthday.
 */
public final class FacebookProfileApi {
    private static final String PROFILE_FIELDS = "id,email,first_name,last_name,gender,birthday";

    private FacebookProfileApi() {
    }

    /**
     * Requests the signed-in member's profile. params may name the "fields" to fetch; without
     * them the registration fields are requested.
     */
    public static void requestUserProfile(String accessToken, Utility.GraphMeRequestWithCacheCallback callback, Bundle params) {
        Bundle request = params != null ? new Bundle(params) : new Bundle();
        if (!request.containsKey("fields")) {
            request.putString("fields", PROFILE_FIELDS);
        }
        com.zentafen.matchlocal.facebook.FacebookProfileApi.fetchProfile(accessToken, callback, request);
    }
}
