package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.SubscriptionReceipt;
import com.zentafen.android.networklib.model.response.SubscriptionStatusResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SubscriptionApi {

    @GET("/api/subscription/status")
    Call<SubscriptionStatusResponse> getStatus();

    @POST("/api/subscription/receipts")
    Call<SubscriptionReceipt> postReceipt(@Body String receipt);

    /** Any JSON: SubscriptionDiscountResponseEvent reads the promo code from it. */
    @GET("/api/subscription/discount/{userId}")
    Call<Object> getDiscount(@Path("userId") int userId);

    /** Any JSON: GetReplyForFreeResponseEvent reads a bare boolean or an object's status. */
    @GET("/api/subscription/replyforfree")
    Call<Object> getReplyForFree();
}
