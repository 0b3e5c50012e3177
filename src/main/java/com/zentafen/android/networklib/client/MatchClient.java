package com.zentafen.android.networklib.client;

import com.zentafen.android.networklib.api.LikesApi;
import com.zentafen.android.networklib.api.ProfileApi;
import com.zentafen.android.networklib.api.ProfileViewApi;

/**
 * The services the profile and likes screens use, taken from the shared {@link ApiClient}
 * (which must have been created).
 */
public final class MatchClient {

    private static final MatchClient INSTANCE = new MatchClient();

    private MatchClient() {
    }

    public static MatchClient getInstance() {
        return INSTANCE;
    }

    public ProfileApi getProfileApi() {
        return ApiClient.getInstance().getProfileApi();
    }

    /** Profile lookups through search (the viewed member's search entry and results). */
    public ProfileViewApi getSearchApi() {
        return ApiClient.getInstance().getProfileViewApi();
    }

    /** Likes received, to like back, pass or delete. */
    public LikesApi getChooseOrLoseApi() {
        return ApiClient.getInstance().getLikesApi();
    }
}
