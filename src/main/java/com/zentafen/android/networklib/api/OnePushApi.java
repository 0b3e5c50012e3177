/*
 * Declares one GET that reads a page of OnePushResponse, with type, version and page as int query
 * parameters.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.onepush.OnePushResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OnePushApi {

    @GET("/api/onepush")
    Call<OnePushResponse> getOnePush(@Query("type") int type, @Query("version") int version, @Query("page") int page);
}
