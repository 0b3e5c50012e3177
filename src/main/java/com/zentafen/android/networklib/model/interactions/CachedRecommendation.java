/*
 * Realm entity that links to a nested MessageCounts entity; Gson builds both from the nested JSON
 * object messageCounts, and getMessageCounts returns null when it is absent.
 */
package com.zentafen.android.networklib.model.interactions;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * Interaction counts (cached in Realm, one row).
 */
public class CachedRecommendation extends RealmObject {

    @SerializedName("messageCounts")
    private MessageCounts messageCounts;

    public MessageCounts getMessageCounts() {
        return messageCounts;
    }

    /** Message counts. */
    public static class MessageCounts extends RealmObject {
        @SerializedName("receivedCount")
        private int receivedCount;

        public int getReceivedCount() {
            return receivedCount;
        }
    }
}
