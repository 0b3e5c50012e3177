/*
 * Reports analytics to the server: page codes, search impressions, user-activity spans, events,
 * visits and device data. Every call returns Void, so only success or failure is seen. Four calls
 * take the Authorization value as a parameter; AuthHeader.appendSignature builds it the way
 * ApiClient sends it by default.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.PageCodeEvent;
import com.zentafen.android.networklib.model.SearchImpressions;
import com.zentafen.android.networklib.model.TrackingRequest;
import com.zentafen.android.networklib.model.VisitTrackingRequest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import java.util.Map;

public interface TrackingApi {

    /**
     * A null authorization drops the header from the request instead of sending it empty.
     */
    @POST("/api/tracking/pagecode")
    Call<Void> trackPageCode(@Body PageCodeEvent event, @Header("Authorization") String authorization);

    @POST("/api/tracking/searchimpressions")
    Call<Void> trackImpressions(@Body SearchImpressions impressions);

    /**
     * Opens an activity with its startTime. putActivity addresses one activity by the id in its
     * path and sends the same fields again, plus endTime.
     */
    @FormUrlEncoded
    @POST("/api/tracking/useractivity")
    Call<Void> postActivity(@Field("activityType") String activityType, @Field("targetUserId") String targetUserId, @Field("source") String source, @Field("startTime") String startTime, @Header("Authorization") String authorization);

    @FormUrlEncoded
    @PUT("/api/tracking/useractivity/{activityId}")
    Call<Void> putActivity(@Path("activityId") String activityId, @Field("activityType") String activityType, @Field("targetUserId") String targetUserId, @Field("source") String source, @Field("startTime") String startTime, @Field("endTime") String endTime, @Header("Authorization") String authorization);

    @POST("/api/tracking/events")
    Call<Void> track(@Body TrackingRequest request, @Header("Authorization") String authorization);

    @POST("/api/tracking/visits")
    Call<Void> trackVisit(@Body VisitTrackingRequest request);

    /**
     * The client's converter writes the map into the body; this call is not form-encoded.
     */
    @POST("/api/tracking/device")
    Call<Void> trackDevice(@Body Map<String, String> deviceData);
}
