/*
 * Declares notification status updates and the push calls: reading and writing a device's
 * notification mask, listing notification types and registering a push token. Status updates are
 * form-encoded PUTs, and the push writes are form-encoded POSTs.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.NotificationType;
import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.NotificationMaskResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import java.util.List;

public interface NotificationApi {

    /**
     * The /all path has no id slot, so notificationId travels here as a form field, unlike in
     * markNotification.
     */
    @FormUrlEncoded
    @PUT("/api/notifications/all")
    Call<BaseResponse> markAllNotifications(@Field("notificationId") String notificationId, @Field("type") int type, @Field("status") int status, @Field("userId") String userId);

    @FormUrlEncoded
    @PUT("/api/notifications/{notificationId}")
    Call<BaseResponse> markNotification(@Path("notificationId") String notificationId, @Field("type") int type, @Field("status") int status, @Field("userId") String userId);

    /**
     * The mask is read by registrationId, while setNotificationMask and getNotificationTypes use
     * deviceKey.
     */
    @GET("/api/push/mask")
    Call<NotificationMaskResponse> getNotificationMask(@Query("registrationId") String registrationId);

    /**
     * Reading and writing the mask both return NotificationMaskResponse.
     */
    @FormUrlEncoded
    @POST("/api/push/mask")
    Call<NotificationMaskResponse> setNotificationMask(@Field("deviceKey") String deviceKey, @Field("token") String token, @Field("mask") String mask, @Field("version") int version);

    @GET("/api/push/types")
    Call<List<NotificationType>> getNotificationTypes(@Query("deviceKey") String deviceKey);

    @FormUrlEncoded
    @POST("/api/push/token")
    Call<BaseResponse> setPushToken(@Field("token") String token);
}
