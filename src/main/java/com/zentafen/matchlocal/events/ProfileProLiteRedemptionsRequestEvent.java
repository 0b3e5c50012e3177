package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.cache.CurrentUser;

/**
 * Asks for the member's Profile Pro Lite redemptions.
 */
public class ProfileProLiteRedemptionsRequestEvent extends BaseRequestEvent<ProfileProLiteRedemptionsResponseEvent> {

    /**
     * The signed-in member, whose redemptions are asked for.
     */
    public String getUserId() {
        return CurrentUser.getUserId();
    }
}
