/*
 * Loads and answers the in-app survey. The query of getSurvey is fixed in its path, so every call
 * asks for at most one result of the same survey id; postSurvey sends the answer as the body.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.UserSurveyRequest;
import com.zentafen.android.networklib.model.UserSurveyResult;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SurveyApi {

    @GET("/api/usersurveys?surveyId=Net_Promoter_Survey_Mar_2018&maxResults=1")
    Call<UserSurveyResult> getSurvey();

    @POST("/api/usersurveys")
    Call<UserSurveyResult> postSurvey(@Body UserSurveyRequest request);
}
