package com.zentafen.matchlocal.events;

/**
 * Answer to a ProfileVisibilityRequestEvent.
 */
public class ProfileVisibilityResponseEvent extends BaseResponseEvent<Object> {

    /**
     * The visibility that was asked for, 0 when the request is not known.
     */
    public int getVisibility() {
        if (getRequestEvent() instanceof ProfileVisibilityRequestEvent) {
            return ((ProfileVisibilityRequestEvent) getRequestEvent()).getVisibility();
        }
        return 0;
    }
}
