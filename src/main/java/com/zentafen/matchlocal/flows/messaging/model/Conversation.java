package com.zentafen.matchlocal.flows.messaging.model;

import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.android.networklib.model.messaging.CachedLocationPreference;

import java.io.Serializable;

/**
 * The other side of a message thread: whom the thread is with (their user id, which is the
 * encrypted id the messaging API takes), and what the thread screen can show before the thread
 * loads (handle, photo, online state). Passed to MessagesActivity as an Intent extra.
 */
public class Conversation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String userId;
    private String handle;
    private String photoUri;
    private boolean online;
    private String lastActiveDate;

    public Conversation(String userId) {
        this.userId = userId;
    }

    /** A thread known only by the other user's (encrypted) id, as push and deep links give it. */
    public static Conversation forUser(String encryptedUserId) {
        return new Conversation(encryptedUserId);
    }

    public static Conversation fromUserId(String userId) {
        return new Conversation(userId);
    }

    public static Conversation fromProfileId(String profileId) {
        return new Conversation(profileId);
    }

    /** From an inbox row. */
    public static Conversation from(CachedLocationPreference row) {
        Conversation conversation = new Conversation(row.getOtherUserId());
        conversation.handle = row.getHandle();
        conversation.photoUri = row.getPrimaryPhotoUri();
        conversation.online = row.isOnline();
        conversation.lastActiveDate = row.getLastActiveDate();
        return conversation;
    }

    /** From a full profile being viewed. */
    public static Conversation fromProfile(UserProfile profile) {
        Conversation conversation = new Conversation(profile.getSummary().getUserId());
        conversation.handle = profile.getSummary().getHandle();
        conversation.online = profile.getSummary().isOnline();
        conversation.lastActiveDate = profile.getSummary().getLastActiveDate();
        return conversation;
    }

    public String getUserId() {
        return userId;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public boolean isOnline() {
        return online;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }
}
