package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Asks whether the member's phone number is verified.
 */
public class UserPhoneStatusRequestEvent extends BaseRequestEvent<UserPhoneStatusResponseEvent> {
}
