/*
 * Declares the Retrofit calls that post a survey response and read the status of one survey.
 */
package com.zentafen.android.networklib.api

import com.zentafen.android.networklib.model.UserSurveyRequest
import com.zentafen.android.networklib.model.UserSurveyResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserSurveyApi {

    @POST("/api/usersurveys")
    fun postUserSurvey(@Body userSurveyRequest: UserSurveyRequest): Call<UserSurveyResult>

    /**
     * The survey id and a limit of one result are fixed in the URL, so this call reads only that
     * one survey.
     */
    @GET("/api/usersurveys?surveyId=Net_Promoter_Survey_Mar_2018&maxResults=1")
    fun getUserSurvey(): Call<UserSurveyResult>
}
