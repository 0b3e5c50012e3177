package com.zentafen.android.networklib.api;

import retrofit2.Call;
import retrofit2.http.DELETE;

public interface InboxApi {

    @DELETE("/api/mailbox/coaching")
    Call<Void> deleteCoachingConversation();
}
