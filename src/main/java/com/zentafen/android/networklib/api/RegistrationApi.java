/*
 * Declares the registration flow's server calls: capturing an email early, the country, state and
 * city lists for the location pickers, creating the account in one of three ways, loading surveys,
 * and checking age and first name. Retrofit builds each call from its annotations, and nothing is
 * sent until a returned Call is executed.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.EditProfileSurveyPayload;
import com.zentafen.android.networklib.model.LocationItem;
import com.zentafen.android.networklib.model.answers.FirstnameUpdate;
import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.RegisterResponse;
import com.zentafen.android.networklib.model.response.StatesResponse;
import com.zentafen.android.networklib.model.response.SurveyResponse;
import com.zentafen.android.networklib.model.response.UsernameConstraints;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import java.util.List;
import java.util.Map;

public interface RegistrationApi {

    @FormUrlEncoded
    @POST("/api/registration/emailcapture")
    Call<BaseResponse> captureEmail(@Field("email") String email, @Field("brand") String brand);

    @GET("/api/registration/countries")
    Call<List<LocationItem>> getCountries();

    /**
     * The numeric country code is placed into the path, so code 1 asks for
     * /api/registration/countries/1/states; getCities takes the same code plus the state's.
     */
    @GET("/api/registration/countries/{countryCode}/states")
    Call<StatesResponse> getStates(@Path("countryCode") int countryCode);

    @GET("/api/registration/countries/{countryCode}/states/{stateCode}/cities")
    Call<List<LocationItem>> getCities(@Path("countryCode") int countryCode, @Path("stateCode") int stateCode);

    /**
     * Places the member by latitude and longitude. Each entry of userInfo is added as one more
     * form field next to the named ones. Retrofit rejects a null map, or a null key or value in
     * it, with an IllegalArgumentException when the request is built. The int fields go as decimal
     * text and noEmailRequired as "true" or "false".
     */
    @FormUrlEncoded
    @POST("/api/registration/location")
    Call<RegisterResponse> registerWithLocation(@Field("email") String email, @FieldMap Map<String, String> userInfo, @Field("password") String password, @Field("gender") int gender, @Field("keepMeGoingOn") int keepMeGoingOn, @Field("keepMeGoingOnPhone") int keepMeGoingOnPhone, @Field("postalCode") String postalCode, @Field("birthDay") int birthDay, @Field("birthMonth") int birthMonth, @Field("birthYear") int birthYear, @Field("attributes") int attributes, @Field("subscribeKids") int subscribeKids, @Field("noEmailRequired") boolean noEmailRequired, @Field("latitude") double latitude, @Field("longitude") double longitude, @Field("deviceId") String deviceId, @Field("deviceName") String deviceName, @Field("appVersion") String appVersion, @Field("userAgent") String userAgent);

    /**
     * The same fields as registerWithLocation without latitude and longitude, so no coordinates
     * are sent.
     */
    @FormUrlEncoded
    @POST("/api/registration")
    Call<RegisterResponse> registerWithBirthDate(@Field("email") String email, @FieldMap Map<String, String> userInfo, @Field("password") String password, @Field("gender") int gender, @Field("keepMeGoingOn") int keepMeGoingOn, @Field("keepMeGoingOnPhone") int keepMeGoingOnPhone, @Field("postalCode") String postalCode, @Field("birthDay") int birthDay, @Field("birthMonth") int birthMonth, @Field("birthYear") int birthYear, @Field("attributes") int attributes, @Field("subscribeKids") int subscribeKids, @Field("noEmailRequired") boolean noEmailRequired, @Field("deviceId") String deviceId, @Field("deviceName") String deviceName, @Field("appVersion") String appVersion, @Field("userAgent") String userAgent);

    /**
     * Adds zipCode and seekingGender to the fields of registerWithBirthDate; postalCode is still
     * sent as its own field.
     */
    @FormUrlEncoded
    @POST("/api/registration/zipcode")
    Call<RegisterResponse> registerWithZipCode(@Field("email") String email, @FieldMap Map<String, String> userInfo, @Field("password") String password, @Field("gender") int gender, @Field("keepMeGoingOn") int keepMeGoingOn, @Field("keepMeGoingOnPhone") int keepMeGoingOnPhone, @Field("postalCode") String postalCode, @Field("zipCode") String zipCode, @Field("birthDay") int birthDay, @Field("birthMonth") int birthMonth, @Field("birthYear") int birthYear, @Field("seekingGender") int seekingGender, @Field("attributes") int attributes, @Field("subscribeKids") int subscribeKids, @Field("noEmailRequired") boolean noEmailRequired, @Field("deviceId") String deviceId, @Field("deviceName") String deviceName, @Field("appVersion") String appVersion, @Field("userAgent") String userAgent);

    /**
     * Takes the same kind of surveyId path value as getOnboardingSurvey, but uses another route
     * and is read into EditProfileSurveyPayload instead of SurveyResponse.
     */
    @GET("/api/surveys/{surveyId}")
    Call<EditProfileSurveyPayload> getEditProfileSurvey(@Path("surveyId") String surveyId);

    @GET("/api/surveys/onboarding/{surveyId}")
    Call<SurveyResponse> getOnboardingSurvey(@Path("surveyId") String surveyId);

    @FormUrlEncoded
    @POST("/api/registration/validateage")
    Call<BaseResponse> validateAge(@Field("birthDate") String birthDate, @Field("userId") int userId);

    @GET("/api/registration/firstname/constraints")
    Call<UsernameConstraints> getFirstnameConstraints();

    @FormUrlEncoded
    @POST("/api/registration/firstname/validate")
    Call<BaseResponse> validateFirstname(@Field("firstname") String firstname);

    /**
     * Not form-encoded: the whole list is turned into the request body by the client's converter.
     */
    @PATCH("/api/profile/firstname")
    Call<BaseResponse> updateFirstname(@Body List<FirstnameUpdate> updates);
}
