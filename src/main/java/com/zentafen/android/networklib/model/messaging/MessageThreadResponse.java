/*
 * Wraps a messages array; Gson creates each entry as an unmanaged Realm object, which must be
 * copied into Realm to persist.
 */
package com.zentafen.android.networklib.model.messaging;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.BaseResponse;
import java.util.List;

/**
 * Messages of one conversation.
 */
public class MessageThreadResponse extends BaseResponse {

    @SerializedName("messages")
    private List<CachedSearchPreference> messages;

    public List<CachedSearchPreference> getMessages() {
        return messages;
    }
}
