/*
 * Declares the session and login calls: creating a device session, logging in, fetching the
 * current user, and two form posts that recover an email or a password. Nothing is sent until the
 * caller executes or enqueues a returned Call.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.SessionResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AuthApi {

    /**
     * Authorization goes as a header and the device details go as form fields. Retrofit leaves a
     * null header off the request.
     */
    @FormUrlEncoded
    @POST("/api/session")
    Call<SessionResponse> createSession(@Header("Authorization") String authorization, @Field("deviceId") String deviceId, @Field("androidVersion") String androidVersion, @Field("deviceName") String deviceName, @Field("appVersion") String appVersion, @Field("userAgent") String userAgent);

    /**
     * grant_type and payload are form fields, while X-Login-Signature and Authorization go as
     * headers.
     */
    @FormUrlEncoded
    @POST("/api/login")
    Call<CurrentUser> login(@Field("grant_type") String grantType, @Field("payload") String payload, @Header("X-Login-Signature") String signature, @Header("Authorization") String authorization);

    @GET("/api/user")
    Call<CurrentUser> getUser();

    @FormUrlEncoded
    @POST("/api/login/retrieveemail")
    Call<BaseResponse> retrieveEmail(@Field("siteCode") int siteCode, @Field("firstName") String firstName, @Field("postalCode") String postalCode, @Field("gender") int gender, @Field("birthDate") String birthDate);

    @FormUrlEncoded
    @POST("/api/login/retrievepassword")
    Call<BaseResponse> retrievePassword(@Field("siteCode") int siteCode, @Field("email") String email);
}
