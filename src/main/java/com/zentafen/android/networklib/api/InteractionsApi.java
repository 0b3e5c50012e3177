/*
 * Declares a read of interaction counts, filtered by an int query parameter, and two calls that
 * mark interaction types viewed.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.interactions.CachedRecommendation;
import com.zentafen.android.networklib.model.response.BaseResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import java.util.Map;

public interface InteractionsApi {

    @GET("/api/interactions/counts")
    Call<CachedRecommendation> getCounts(@Query("filter") int filter);

    @POST("/api/interactions/viewed")
    Call<Void> markMatchTalkAsViewed(@Body Map<String, Integer[]> types);

    /**
     * Sends exactly the same request as markMatchTalkAsViewed, with the same method, path and map
     * body.
     */
    @POST("/api/interactions/viewed")
    Call<Void> markAsViewed(@Body Map<String, Integer[]> types);
}
