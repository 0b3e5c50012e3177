/*
 * Declares one GET of the ice breaker list, where includeAnswered is sent as a true or false query
 * parameter.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.IceBreaker;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import java.util.List;

public interface IceBreakersApi {

    @GET("/api/icebreakers")
    Call<List<IceBreaker>> getIceBreakers(@Query("includeAnswered") boolean includeAnswered);
}
