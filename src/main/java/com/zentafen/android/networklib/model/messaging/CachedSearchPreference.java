/*
 * Realm entity keyed by messageId, so each message id maps to at most one stored row; Gson fills
 * it from JSON and there are no setters.
 */
package com.zentafen.android.networklib.model.messaging;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A message of a conversation (cached in Realm).
 */
public class CachedSearchPreference extends RealmObject {

    @PrimaryKey
    @SerializedName("messageId")
    private String messageId;
    /**
     * The JSON key userId maps to a field spelled userID, so its getter is getUserID.
     */
    @SerializedName("userId")
    private String userID;
    @SerializedName("content")
    private String content;
    @SerializedName("sentDate")
    private String sentDate;
    @SerializedName("hasRecipientRead")
    private boolean hasRecipientRead;

    public String getMessageId() {
        return messageId;
    }

    public String getUserID() {
        return userID;
    }

    public String getContent() {
        return content;
    }

    public String getSentDate() {
        return sentDate;
    }

    public boolean getHasRecipientRead() {
        return hasRecipientRead;
    }
}
