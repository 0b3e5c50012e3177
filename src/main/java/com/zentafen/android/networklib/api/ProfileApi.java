/*
 * Declares the profile calls: settings, visibility, edits sent as a form map or as body objects,
 * answers, Pro Lite redemptions, blocking, shortcuts, and several profile loads by user id,
 * profile id, key or match id. Most edits are answered as ProfileUpdateResponse, while the loads
 * differ in path and response type. A null path value fails when the request is built.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.ProfileProLiteRedemptions;
import com.zentafen.android.networklib.model.ProfileProPurchasesStatus;
import com.zentafen.android.networklib.model.ProfileVisibility;
import com.zentafen.android.networklib.model.SeekAttributes;
import com.zentafen.android.networklib.model.SeekPreference;
import com.zentafen.android.networklib.model.SelfAttributes;
import com.zentafen.android.networklib.model.SelfEssays;
import com.zentafen.android.networklib.model.UserSettings;
import com.zentafen.android.networklib.model.answers.AnswerItem;
import com.zentafen.android.networklib.model.profile.ProfileModel;
import com.zentafen.android.networklib.model.response.ApiResponse;
import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.ProfileG4Response;
import com.zentafen.android.networklib.model.response.ProfileResponse;
import com.zentafen.android.networklib.model.response.ProfileUpdateResponse;
import com.zentafen.android.networklib.model.response.ShortcutDataResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import java.util.List;
import java.util.Map;

public interface ProfileApi {

    @GET("/api/profile/settings")
    Call<UserSettings> getUserSettings();

    @GET("/api/profile/propurchases")
    Call<ProfileProPurchasesStatus> getProPurchasesStatus();

    /**
     * A PATCH with a list of ProfileVisibility entries as the body.
     */
    @PATCH("/api/profile/visibility")
    Call<BaseResponse> updateVisibility(@Body List<ProfileVisibility> visibilities);

    @FormUrlEncoded
    @PUT("/api/profile/edit")
    Call<ProfileUpdateResponse> editProfile(@Query("validate") boolean validate, @FieldMap Map<String, String> fields);

    /**
     * Takes the same map and flag as editProfile, but sends a POST to /api/profile instead of a
     * PUT to /api/profile/edit.
     */
    @FormUrlEncoded
    @POST("/api/profile")
    Call<ProfileUpdateResponse> updateProfile(@Query("validate") boolean validate, @FieldMap Map<String, String> fields);

    @PUT("/api/profile/essays")
    Call<ProfileUpdateResponse> updateSelfEssays(@Body SelfEssays essays);

    /**
     * Self and seek attributes are POSTed as whole body objects, while the essays and the seek
     * preference are PUT.
     */
    @POST("/api/profile/selfattributes")
    Call<ProfileUpdateResponse> postSelfAttributes(@Body SelfAttributes attributes);

    @POST("/api/profile/seekattributes")
    Call<ProfileUpdateResponse> postSeekAttributes(@Body SeekAttributes attributes);

    @PUT("/api/profile/seekpreference")
    Call<ProfileUpdateResponse> updateSeekPreference(@Body SeekPreference preference);

    /**
     * saveAnswers PUTs and patchAnswers PATCHes the same AnswerItem list to the same path.
     */
    @PUT("/api/profile/{userId}/answers")
    Call<ProfileUpdateResponse> saveAnswers(@Path("userId") String userId, @Body List<AnswerItem> answers);

    @PATCH("/api/profile/{userId}/answers")
    Call<ProfileUpdateResponse> patchAnswers(@Path("userId") String userId, @Body List<AnswerItem> answers);

    /**
     * The same PUT as saveAnswers, only read as BaseResponse instead of ProfileUpdateResponse.
     */
    @PUT("/api/profile/{userId}/answers")
    Call<BaseResponse> updateAttribute(@Path("userId") String userId, @Body List<AnswerItem> answers);

    /**
     * Both ids are URL-encoded path segments, so a '/' inside attributeName cannot add a path
     * level.
     */
    @GET("/api/profile/{userId}/selfattributes/{attributeName}")
    Call<SelfAttributes> getSelfAttributes(@Path("userId") String userId, @Path("attributeName") String attributeName);

    @POST("/api/profile/prolite/redemptions")
    Call<BaseResponse> redeemProLite();

    @GET("/api/profile/{userId}/prolite/redemptions")
    Call<ProfileProLiteRedemptions> getProLiteRedemptions(@Path("userId") String userId);

    /**
     * Blocking is a form POST of userId and brand. Unblocking deletes /api/blocks/{userId} and
     * puts the id in the path instead.
     */
    @FormUrlEncoded
    @POST("/api/blocks")
    Call<BaseResponse> block(@Field("userId") String userId, @Field("brand") String brand);

    @DELETE("/api/blocks/{userId}")
    Call<BaseResponse> unblock(@Path("userId") String userId);

    @GET("/api/profile/{userId}/shortcuts")
    Call<ShortcutDataResponse> getShortcutData(@Path("userId") String userId);

    @GET("/api/profile/user/{userId}")
    Call<ProfileResponse> getProfileByUserId(@Path("userId") String userId);

    /**
     * Overloaded with the getProfile further down. An int argument picks this call, while a String
     * with the unit and tracking arguments picks the /api/profile/view one.
     */
    @GET("/api/profile/{profileId}")
    Call<ProfileResponse> getProfile(@Path("profileId") int profileId);

    /**
     * The G4 reads send distance and height units as int query parameters, and only this by-user
     * form also sends screenName.
     */
    @GET("/api/profile/g4/user/{userId}")
    Call<ProfileG4Response> getProfileG4(@Path("userId") String userId, @Query("distanceUnit") int distanceUnit, @Query("heightUnit") int heightUnit, @Query("screenName") String screenName, @Query("isQA") boolean isQA);

    @GET("/api/profile/g4/{profileId}")
    Call<ProfileG4Response> getProfileG4ById(@Path("profileId") String profileId, @Query("distanceUnit") int distanceUnit, @Query("heightUnit") int heightUnit, @Query("isQA") boolean isQA);

    /**
     * A parameterless POST, sent with an empty body and read as BaseResponse.
     */
    @POST("/api/profile/submitted")
    Call<BaseResponse> getProfileSubmission();

    @GET("/api/profile/model/{matchId}")
    Call<ProfileModel> getProfileModel(@Path("matchId") int matchId);

    @GET("/api/profile/key/{matchKey}")
    Call<ApiResponse> getProfileByKey(@Path("matchKey") String matchKey, @Query("screenName") String screenName);

    /**
     * fetchProfile and the String getProfile below both GET the same /api/profile/view path.
     * fetchProfile sends only trackingId, while getProfile adds the units and isTracking.
     */
    @GET("/api/profile/view/{profileId}")
    Call<ApiResponse> fetchProfile(@Path("profileId") String profileId, @Query("trackingId") String trackingId);

    @GET("/api/profile/view/{userId}")
    Call<ApiResponse> getProfile(@Path("userId") String userId, @Query("distanceUnit") int distanceUnit, @Query("heightUnit") int heightUnit, @Query("trackingId") String trackingId, @Query("isTracking") boolean isTracking);

    /** The profile menu's block (ProfileRepository.loadMatchStatus): same call as {@link #block}. */
    @FormUrlEncoded
    @POST("/api/blocks")
    Call<Object> getMatchStatus(@Field("userId") String userId, @Field("brand") String brand);

    /** The profile menu's unblock (ProfileRepository.removeProfile): same call as {@link #unblock}. */
    @DELETE("/api/blocks/{userId}")
    Call<Object> removeProfile(@Path("userId") String userId);
}
