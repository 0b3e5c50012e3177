package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseResponseEvent;

/**
 * Whether the member's phone number is verified.
 */
public class UserPhoneStatusResponseEvent extends BaseResponseEvent<Object> {

    public PhoneStatus getPhoneStatus() {
        return getBodyAs(PhoneStatus.class);
    }

    /**
     * The phone status the server sends.
     */
    public static class PhoneStatus {
        private boolean verified;

        public boolean isVerified() {
            return verified;
        }
    }
}
