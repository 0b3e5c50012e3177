/*
 * Declares the password-change call, a form-encoded PUT that sends the email, the current and new
 * passwords, the int user id and a captcha token as form fields.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.BaseResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;

public interface AccountApi {

    @FormUrlEncoded
    @PUT("/api/account/password")
    Call<BaseResponse> changePassword(@Field("email") String email, @Field("currentPassword") String currentPassword, @Field("newPassword") String newPassword, @Field("userId") int userId, @Field("captchaToken") String captchaToken);
}
