package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.PatchOperation;
import com.zentafen.android.networklib.model.response.BaseResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Query;
import java.util.List;

public interface MissedConnectionApi {

    @GET("/api/missedconnections")
    Call<BaseResponse> getMissedConnections(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("/api/missedconnections/settings")
    Call<BaseResponse> getSettings();

    @PATCH("/api/missedconnections/settings")
    Call<BaseResponse> updateSettings(@Body List<PatchOperation> operations);
}
