package com.zentafen.matchlocal.utils;

/**
 * Values sent with a like: the answer given and where in the app it was given.
 */
public final class LikeConstants {
    private LikeConstants() {
    }

    /** The member's answer about a profile. */
    public enum LikeAnswer {
        NO(0),
        YES(1);

        private final int value;

        LikeAnswer(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The screen a like came from. */
    public enum LikeSource {
        /** The search feed's grid of cards. */
        LIKE_FROM_SEARCH(2),
        /** The search feed shown one large card at a time. */
        SEARCH1BY1LAYOUT(3);

        private final int value;

        LikeSource(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
