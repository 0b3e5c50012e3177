// Stand-in for Answers' CustomEvent (not served): a named event with optional attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {
    private final String eventName;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        if (eventName == null) {
            throw new NullPointerException("eventName must not be null");
        }
        this.eventName = eventName;
    }

    public String getCustomType() {
        return eventName;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        // There are no limits here, whereas real Answers keeps at most 20 attributes and truncates
        // strings past 100 characters.
        attributes.put(key, value);
        return this;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return eventName + (attributes.isEmpty() ? "" : " " + attributes);
    }
}
