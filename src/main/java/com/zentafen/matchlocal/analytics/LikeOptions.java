package com.zentafen.matchlocal.analytics;

/**
 * Values of a like sent from a photo: the answer given and the screen it was given on. The request
 * carries each as its name.
 */
public final class LikeOptions {

    private LikeOptions() {
    }

    /** The member's answer about the profile. */
    public enum LikeSource {
        NO,
        YES
    }

    /** The screen the like came from. */
    public enum LikeScreen {
        /** The full-screen photo gallery of a profile. */
        PHOTOGALLERY
    }
}
