/*
 * Carries one member id in a final field. The generic parameter types its answer as
 * UnblockFromContactResponseEvent.
 */
package com.zentafen.matchlocal.events;

/**
 * Unblocks a member.
 */
public class UnblockFromContactRequestEvent extends BaseRequestEvent<UnblockFromContactResponseEvent> {

    private final String userId;

    public UnblockFromContactRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
