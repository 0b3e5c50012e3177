/*
 * Asks for tiers by posting a TierRequest as the body and reads the reply into TierResponse.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.TierRequest;
import com.zentafen.android.networklib.model.batch.TierResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TierApi {

    @POST("/api/tiers")
    Call<TierResponse> getTiers(@Body TierRequest request);
}
