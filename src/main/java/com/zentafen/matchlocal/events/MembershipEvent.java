package com.zentafen.matchlocal.events;

/**
 * Posted sticky when the member's paid membership state is known.
 */
public class MembershipEvent {

    private final boolean member;

    public MembershipEvent(boolean member) {
        this.member = member;
    }

    public boolean isMember() {
        return member;
    }
}
