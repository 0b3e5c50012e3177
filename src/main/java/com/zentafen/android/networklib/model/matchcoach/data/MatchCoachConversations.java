/*
 * Keeps each conversation as an untyped map; Gson turns JSON numbers inside into Double, so 3
 * arrives as 3.0.
 */
package com.zentafen.android.networklib.model.matchcoach.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Map;

/**
 * Match coach conversations.
 */
public class MatchCoachConversations {

    @SerializedName("conversations")
    private List<Map<String,Object>> conversations;

    public List<Map<String,Object>> getConversations() {
        return conversations;
    }
}
