/*
 * Declares one POST whose body is a BatchRequest serialised by Retrofit's converter, with the
 * answer parsed into a BatchResponse.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.BatchRequest;
import com.zentafen.android.networklib.model.batch.BatchResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BatchApi {

    @POST("/api/batch")
    Call<BatchResponse> getBatch(@Body BatchRequest request);
}
