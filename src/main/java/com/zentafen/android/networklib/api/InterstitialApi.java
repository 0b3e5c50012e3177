/*
 * Declares one POST that sends an InterstitialRequest as the request body through the converter
 * and reads the answer as a BaseResponse.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.answers.InterstitialRequest;
import com.zentafen.android.networklib.model.response.BaseResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InterstitialApi {

    @POST("/api/interstitials")
    Call<BaseResponse> getInterstitial(@Body InterstitialRequest request);
}
