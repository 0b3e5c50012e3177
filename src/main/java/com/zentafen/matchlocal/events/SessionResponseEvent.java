/*
 * Login session response event. The session key comes from the body, or "" when there is none.
 * Email, password, device id and the remember-me flag are read back from the originating
 * SessionRequestEvent.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.SessionResponse;

public class SessionResponseEvent extends BaseResponseEvent {

    public String getSessionKey() {
        if (getResponseBody() == null) {
            // Ensure no NullPointerException when there is no response body.
            return "";
        }
        return ((SessionResponse) getResponseBody()).getSessionKey();
    }

    public String getEmail() {
        // Each of these getters needs the stored request event to be a SessionRequestEvent, or the
        // cast throws.
        return ((SessionRequestEvent) getRequestEvent()).getEmail();
    }

    public String getPassword() {
        return ((SessionRequestEvent) getRequestEvent()).getPassword();
    }

    public String getDeviceId() {
        return ((SessionRequestEvent) getRequestEvent()).getDeviceId();
    }

    public boolean isRememberMe() {
        return ((SessionRequestEvent) getRequestEvent()).isRememberMe();
    }
}
