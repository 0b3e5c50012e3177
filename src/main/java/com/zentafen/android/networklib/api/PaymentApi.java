/*
 * Declares two payment reads. The first gets product rates for a product type and promo id, and a
 * null promoId is left out of the query. The second gets the promo for an int user id in the path.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.ProductRatesResponse;
import com.zentafen.android.networklib.model.response.PromoResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PaymentApi {

    @GET("/api/payment/rates")
    Call<ProductRatesResponse> getProductRates(@Query("productType") String productType, @Query("promoId") String promoId);

    @GET("/api/payment/promo/{userId}")
    Call<PromoResponse> getPromo(@Path("userId") int userId);
}
