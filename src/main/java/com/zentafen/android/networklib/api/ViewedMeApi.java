package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.BaseResponse;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ViewedMeApi {

    /** Filter sent when the viewed-me list is not narrowed down: every viewer. */
    String DEFAULT_FILTER = "all";

    @GET("/api/viewedme")
    /** Any JSON: ViewedMeActivity reads the viewers from the first list in it. */
    Call<Object> getViewedMe(@Query("page") int page, @Query("limit") int limit, @Query("filter") String filter, @Query("userId") String userId);

    @DELETE("/api/viewedme/{userId}")
    Call<BaseResponse> delete(@Path("userId") String userId);
}
