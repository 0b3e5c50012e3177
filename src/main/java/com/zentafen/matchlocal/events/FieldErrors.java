package com.zentafen.matchlocal.events;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The errors the server gave for a refused form: the overall message, and per field (keyed by the
 * server's error code) the longer explanation. clear() forgets the per-field explanations once the
 * form has dealt with them; the overall message stays.
 */
public class FieldErrors {

    private final String message;
    private final Map<String, String> fields = new LinkedHashMap<>();

    public FieldErrors(ErrorBody errorBody, String fallbackMessage) {
        String bodyMessage = errorBody == null ? null : errorBody.getMessage();
        this.message = bodyMessage != null && !bodyMessage.isEmpty() ? bodyMessage : fallbackMessage;
        if (errorBody != null && errorBody.getCode() != null) {
            fields.put(errorBody.getCode(), errorBody.getDescription());
        }
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public boolean isEmpty() {
        return fields.isEmpty() && (message == null || message.isEmpty());
    }

    public void clear() {
        fields.clear();
    }
}
