/*
 * Declares two connection calls: deleting an interest in a user, with direction as a query
 * parameter, and marking connection types viewed with a map body.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.BaseResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import java.util.Map;

public interface ConnectionApi {

    @DELETE("/api/connections/interests/{userId}")
    Call<BaseResponse> deleteInterest(@Path("userId") String userId, @Query("direction") int direction);

    /**
     * Call<Void> discards any response body.
     */
    @POST("/api/connections/viewed")
    Call<Void> markConnectionsAsViewed(@Body Map<String, Integer[]> types);
}
