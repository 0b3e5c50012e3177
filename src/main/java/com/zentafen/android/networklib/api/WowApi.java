/*
 * Pages through profiles of one numeric type and posts the member's response to one of them. page
 * and pageSize go as query values, e.g. page=2&pageSize=20, and the WowUpdate is the whole body.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.WowUpdate;
import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.WowProfilesResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WowApi {

    @GET("/api/wow/profiles")
    Call<WowProfilesResponse> getProfiles(@Query("type") int type, @Query("page") int page, @Query("pageSize") int pageSize);

    @POST("/api/wow/responses")
    Call<BaseResponse> update(@Body WowUpdate update);
}
