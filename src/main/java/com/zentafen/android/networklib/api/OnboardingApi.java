/*
 * Declares the onboarding calls: the survey in two response shapes, the seek height range, a seek
 * gender profile, school and education searches, and saving a chosen school. Reads are GETs with
 * query parameters, and writes are form-encoded POSTs.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.OnboardingSurveyResponse;
import com.zentafen.android.networklib.model.response.SurveyResponse;
import com.zentafen.android.networklib.model.response.SeekGenderProfileResponse;
import com.zentafen.android.networklib.model.response.SeekHeightResponse;
import com.zentafen.android.networklib.model.search.EducationSearchResults;
import com.zentafen.android.networklib.model.search.SchoolSearchResults;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OnboardingApi {

    /**
     * Takes the same four query parameters as getSurveyV2 but is parsed into
     * OnboardingSurveyResponse. A null screenName or locale is dropped from the query.
     */
    @GET("/api/onboarding/survey")
    Call<OnboardingSurveyResponse> getSurvey(@Query("userId") int userId, @Query("profileId") int profileId, @Query("screenName") String screenName, @Query("locale") String locale);

    @GET("/api/onboarding/survey/v2")
    Call<SurveyResponse> getSurveyV2(@Query("userId") int userId, @Query("profileId") int profileId, @Query("screenName") String screenName, @Query("locale") String locale);

    /**
     * The two heights are sent as given, as decimal form fields.
     */
    @FormUrlEncoded
    @POST("/api/onboarding/seekheight")
    Call<SeekHeightResponse> postSeekHeight(@Field("userId") int userId, @Field("minHeight") int minHeight, @Field("maxHeight") int maxHeight);

    @GET("/api/onboarding/seekgender")
    Call<SeekGenderProfileResponse> getSeekGenderProfile(@Query("userId") int userId, @Query("selfSeekGender") String selfSeekGender);

    @GET("/api/onboarding/schools")
    Call<SchoolSearchResults> searchSchools(@Query("query") String query, @Query("resultCount") int resultCount);

    /**
     * Sends the same query and resultCount pair as searchSchools, plus a searchMode int.
     */
    @GET("/api/onboarding/education")
    Call<EducationSearchResults> searchEducation(@Query("query") String query, @Query("resultCount") int resultCount, @Query("searchMode") int searchMode);

    /**
     * Both ids are int form fields, and the answer is read as BaseResponse.
     */
    @FormUrlEncoded
    @POST("/api/onboarding/school")
    Call<BaseResponse> postUserSchool(@Field("schoolId") int schoolId, @Field("entityId") int entityId);
}
