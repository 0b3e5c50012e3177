/*
 * Declares the message thread calls under /api/messages/threads: reading a page of a thread,
 * posting a message, marking one message read and deleting a conversation.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.messaging.MessageThreadResponse;
import com.zentafen.android.networklib.model.response.BaseResponse;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessageApi {

    @GET("/api/messages/threads/{userId}")
    Call<MessageThreadResponse> getThread(@Path("userId") String userId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Uses the same path as getThread, but a POST with form fields sends a message instead of
     * reading one.
     */
    @FormUrlEncoded
    @POST("/api/messages/threads/{userId}")
    Call<BaseResponse> postMessage(@Path("userId") String userId, @Field("message") String message, @Field("source") int source, @Field("isQA") boolean isQA);

    /**
     * A PUT with two path ids and no body parameter, so Retrofit sends an empty body.
     */
    @PUT("/api/messages/threads/{threadId}/read/{messageId}")
    Call<Void> markAsRead(@Path("threadId") String threadId, @Path("messageId") String messageId);

    @DELETE("/api/messages/threads/{userId}")
    Call<BaseResponse> deleteConversation(@Path("userId") String userId);
}
