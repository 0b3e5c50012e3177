/*
 * Asks the server to verify the member's age with a parameterless POST, which Retrofit sends with
 * an empty body.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.BaseResponse;
import retrofit2.Call;
import retrofit2.http.POST;

public interface VerificationApi {

    @POST("/api/verification/age")
    Call<BaseResponse> verifyAge();
}
