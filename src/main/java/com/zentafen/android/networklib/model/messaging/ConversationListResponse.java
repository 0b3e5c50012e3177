/*
 * Gson builds each conversation as an unmanaged Realm object, outside any Realm until copied in;
 * conversations is null if the key is absent.
 */
package com.zentafen.android.networklib.model.messaging;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.BaseResponse;
import java.util.List;

/**
 * The inbox page.
 */
public class ConversationListResponse extends BaseResponse {

    @SerializedName("conversations")
    private List<CachedLocationPreference> conversations;

    public List<CachedLocationPreference> getConversations() {
        return conversations;
    }
}
