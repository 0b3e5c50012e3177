/*
 * Fetches one page of spotlight members around the given coordinates, filtered by distance and the
 * minAge to maxAge range, with every value sent as a query parameter.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.BaseResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SpotlightApi {

    @GET("/api/search/spotlight")
    Call<BaseResponse> getSpotlight(@Query("page") int page, @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("distance") int distance, @Query("minAge") int minAge, @Query("maxAge") int maxAge);
}
