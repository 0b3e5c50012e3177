/*
 * Declares one parameterless GET of /api/abtests, parsed into an AbTestResult.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.AbTestResult;
import retrofit2.Call;
import retrofit2.http.GET;

public interface ExperimentApi {

    @GET("/api/abtests")
    Call<AbTestResult> getAbTests();
}
