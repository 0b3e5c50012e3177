package com.zentafen.android.networklib.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProfileViewApi {

    @GET("/api/search/profile/{userId}")
    Call<Object> getSearch(@Path("userId") String userId, @Query("brand") String brand);

    @GET("/api/search/profile/{userId}/results")
    Call<Object> getSearchResults(@Path("userId") String userId);
}
