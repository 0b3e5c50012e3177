/*
 * Sets both alert flags and the phone number in one form-encoded PUT; the flags go as decimal
 * text, and a null phoneNumber is left out.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.TextAlertsResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;

public interface TextAlertsApi {

    @FormUrlEncoded
    @PUT("/api/textalerts")
    Call<TextAlertsResponse> updateTextAlerts(@Field("textAlertsEnabled") int textAlertsEnabled, @Field("inAppBaubleEnabled") int inAppBaubleEnabled, @Field("phoneNumber") String phoneNumber);
}
