// Stand-in for firebase-messaging's RemoteMessage (see FirebaseMessagingService here): a delivered
// push, its data payload as string pairs.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null && !key.startsWith("google.") && !"from".equals(key) && !"collapse_key".equals(key)) {
                data.put(key, String.valueOf(value));
            }
        }
        return data;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getMessageId() {
        return bundle.getString("google.message_id");
    }
}
