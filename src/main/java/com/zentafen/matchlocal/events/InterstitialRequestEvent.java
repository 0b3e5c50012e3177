package com.zentafen.matchlocal.events;

/**
 * Asks for the interstitial of the given type to show for a member.
 */
public class InterstitialRequestEvent extends BaseRequestEvent<Object> {

    private final String type;
    private final String userId;

    public InterstitialRequestEvent(String type, String userId) {
        this.type = type;
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }
}
