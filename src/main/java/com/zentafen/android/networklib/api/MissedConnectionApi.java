package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.PatchOperation;
import com.zentafen.android.networklib.model.response.ResultWrapper;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Query;
import java.util.List;

/**
 * The missed-connections (Nearby) feed and the member's opt-in. The settings answer is read as the
 * response event's Settings, so it is kept as plain JSON here.
 */
public interface MissedConnectionApi {

    @GET("/api/missedconnections")
    Call<ResultWrapper> getMissedConnections(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("/api/missedconnections/settings")
    Call<Object> getSettings();

    @PATCH("/api/missedconnections/settings")
    Call<Object> updateSettings(@Body List<PatchOperation> operations);
}
