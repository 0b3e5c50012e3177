/*
 * Reads what a subscription gives the member, as full benefits, a summary or grouped counts, and
 * tells the server the benefits were seen.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.common.BenefitKind;
import com.zentafen.android.networklib.model.Benefit;
import com.zentafen.android.networklib.model.SubscriptionSummary;
import com.zentafen.android.networklib.model.response.BaseResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SubscriptionBenefitsApi {

    /**
     * Takes no parameters: Retrofit posts an empty body and does not read the Void reply.
     */
    @POST("/api/subscription/benefits/viewed")
    Call<Void> markAsViewed();

    @GET("/api/subscription/benefits")
    Call<Benefit> getBenefits();

    @GET("/api/subscription/benefits/summary")
    Call<SubscriptionSummary> getSummary();

    /**
     * The enum goes into the query as its toString() text.
     */
    @GET("/api/subscription/benefits/counts")
    Call<BaseResponse> getCounts(@Query("groupBy") BenefitKind groupBy);
}
