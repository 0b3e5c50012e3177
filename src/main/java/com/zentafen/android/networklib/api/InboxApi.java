package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.messaging.ConversationListResponse;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InboxApi {

    @DELETE("/api/mailbox/coaching")
    Call<Void> deleteCoachingConversation();

    /** One page of an inbox list (listType as the inbox screens number them), newest first. */
    @GET("/api/mailbox/conversations")
    Call<ConversationListResponse> getConversations(@Query("listType") int listType, @Query("page") int page, @Query("pageSize") int pageSize);
}
