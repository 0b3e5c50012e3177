package com.zentafen.matchlocal.utils;

/**
 * Where a like or pass on a "likes you" card came from.
 */
public final class LikeOrigin {
    private LikeOrigin() {
    }

    public enum Source {
        /** The choose-or-lose stack of members who liked the user. */
        CHOOSEORLOSE(4);

        private final int value;

        Source(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
