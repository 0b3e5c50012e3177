package com.zentafen.matchlocal.events;

/**
 * Changes who can see the member's profile. Visibility 1 shows the profile to everyone.
 */
public class ProfileVisibilityRequestEvent extends BaseRequestEvent<ProfileVisibilityResponseEvent> {

    public static final int VISIBLE = 1;

    private final String userId;
    private final boolean silent;
    private final int visibility;

    /**
     * @param silent true when no screen waits for the answer
     */
    public ProfileVisibilityRequestEvent(String userId, boolean silent, int visibility) {
        this.userId = userId;
        this.silent = silent;
        this.visibility = visibility;
    }

    public ProfileVisibilityRequestEvent(int memberId, boolean silent, int visibility) {
        this(String.valueOf(memberId), silent, visibility);
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSilent() {
        return silent;
    }

    public int getVisibility() {
        return visibility;
    }

    public boolean isVisible() {
        return visibility == VISIBLE;
    }
}
