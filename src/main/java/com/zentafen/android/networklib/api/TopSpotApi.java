/*
 * Runs the top-spot feature: reading its status, starting it for a member, recording and listing
 * impressions, and buying it with a store receipt and signature. start and subscribe are
 * form-encoded; the other calls carry only a path or query value, or nothing.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.TopSpotImpression;
import com.zentafen.android.networklib.model.TopSpotStart;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.android.networklib.model.response.TopSpotImpressionResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import java.util.List;

public interface TopSpotApi {

    @GET("/api/topspot/status")
    Call<TopSpotStatus> getStatus();

    @FormUrlEncoded
    @POST("/api/topspot")
    Call<TopSpotStatus> start(@Field("userId") String userId);

    @POST("/api/topspot/impressions/{userId}")
    Call<TopSpotImpressionResponse> trackImpressionFor(@Path("userId") String userId);

    /**
     * With no parameters, Retrofit posts an empty body; trackImpressionFor names the member in the
     * path instead.
     */
    @POST("/api/topspot/impressions")
    Call<TopSpotImpressionResponse> trackImpression();

    @GET("/api/topspot/impressions")
    Call<List<TopSpotImpression>> getImpressions();

    /**
     * Uses the same route as getImpressions. A null since is dropped from the query, which makes
     * this call identical to getImpressions.
     */
    @GET("/api/topspot/impressions")
    Call<List<TopSpotImpression>> getImpressionsSince(@Query("since") String since);

    @FormUrlEncoded
    @POST("/api/topspot/subscription")
    Call<TopSpotStart> subscribe(@Field("productId") String productId, @Field("receipt") String receipt, @Field("signature") String signature);
}
