package com.zentafen.matchlocal.flows.messaging.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide store of the drafts typed into message threads, keyed by the other member's id,
 * so a draft survives leaving and reopening the thread. Created once by init.
 */
public final class MessageStore {

    private static MessageStore instance;

    private final Map<String, String> drafts = new ConcurrentHashMap<>();

    private MessageStore() {
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new MessageStore();
        }
    }

    /** The store created by init, or null before init. */
    public static MessageStore getInstance() {
        return instance;
    }

    public void saveDraft(String userId, String text) {
        if (userId == null) {
            return;
        }
        if (text == null || text.isEmpty()) {
            drafts.remove(userId);
        } else {
            drafts.put(userId, text);
        }
    }

    /** The draft for the member, "" when there is none. */
    public String getDraft(String userId) {
        String draft = userId != null ? drafts.get(userId) : null;
        return draft != null ? draft : "";
    }

    /** Drops every draft (for example when the member signs out). */
    public void clear() {
        drafts.clear();
    }
}
