/*
 * Files one report by posting the whole ReportRequest as the request body and reading a
 * BaseResponse back.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.ReportRequest;
import com.zentafen.android.networklib.model.response.BaseResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportApi {

    @POST("/api/reports")
    Call<BaseResponse> report(@Body ReportRequest request);
}
