/*
 * Carries the sought height range, fixed at construction, for saving during onboarding; the answer
 * comes as a NewOnboardingSeekHeightResponseEvent.
 */
package com.zentafen.matchlocal.events;

/**
 * Saves the height range the member seeks.
 */
public class NewOnboardingSeekHeightRequestEvent extends BaseRequestEvent<NewOnboardingSeekHeightResponseEvent> {

    private final int minHeight;
    private final int maxHeight;

    /**
     * Stored as given: nothing checks that minHeight is at most maxHeight.
     */
    public NewOnboardingSeekHeightRequestEvent(int minHeight, int maxHeight) {
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}
