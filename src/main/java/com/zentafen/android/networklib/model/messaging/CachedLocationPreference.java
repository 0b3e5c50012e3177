/*
 * Realm entity keyed by otherUserId, so Realm holds at most one row per other member and
 * copyToRealmOrUpdate overwrites it; Gson fills it from JSON, and only newMessageCount can be
 * changed afterwards through a setter.
 */
package com.zentafen.android.networklib.model.messaging;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A conversation of the inbox (cached in Realm).
 */
public class CachedLocationPreference extends RealmObject {

    /**
     * A second object with the same otherUserId cannot be inserted with copyToRealm, which throws;
     * copyToRealmOrUpdate merges into the existing row instead.
     */
    @PrimaryKey
    @SerializedName("otherUserId")
    private String otherUserId;
    @SerializedName("handle")
    private String handle;
    @SerializedName("content")
    private String content;
    @SerializedName("newMessageCount")
    private int newMessageCount;
    @SerializedName("sentDate")
    private String sentDate;
    @SerializedName("primaryPhotoUri")
    private String primaryPhotoUri;
    @SerializedName("conversationType")
    private int conversationType;
    @SerializedName("listType")
    private int listType;
    @SerializedName("isOnline")
    private boolean isOnline;
    @SerializedName("lastActiveDate")
    private String lastActiveDate;

    public String getOtherUserId() {
        return otherUserId;
    }

    public String getHandle() {
        return handle;
    }

    public String getContent() {
        return content;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    /**
     * On a managed object this must run inside a Realm write transaction, or Realm throws
     * IllegalStateException; on an unmanaged copy it only changes the Java field.
     */
    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public String getSentDate() {
        return sentDate;
    }

    public String getPrimaryPhotoUri() {
        return primaryPhotoUri;
    }

    public int getConversationType() {
        return conversationType;
    }

    public int getListType() {
        return listType;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }
}
