package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the like/pass calls: the user acted on, his rank and the engine that suggested him.
 */
public class LikeRequest {

    @SerializedName("userId")
    private String userId;
    @SerializedName("rank")
    private int rank;
    @SerializedName("engine")
    private String engine;

    public LikeRequest(String userId, int rank, String engine) {
        this.userId = userId;
        this.rank = rank;
        this.engine = engine;
    }

    public LikeRequest(int userId, int rank, String engine) {
        this(String.valueOf(userId), rank, engine);
    }
}
