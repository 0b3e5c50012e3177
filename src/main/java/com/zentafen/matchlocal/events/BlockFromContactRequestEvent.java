package com.zentafen.matchlocal.events;

/**
 * Blocks a member from contacting the signed-in member.
 */
public class BlockFromContactRequestEvent extends BaseRequestEvent<BlockFromContactResponseEvent> {

    private final String userId;

    public BlockFromContactRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
