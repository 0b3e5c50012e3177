/*
 * Declares one GET that looks up a MatchLocation, with latitude and longitude passed as string
 * query parameters.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.MatchLocation;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LocationApi {

    @GET("/api/location")
    Call<MatchLocation> lookup(@Query("latitude") String latitude, @Query("longitude") String longitude);
}
