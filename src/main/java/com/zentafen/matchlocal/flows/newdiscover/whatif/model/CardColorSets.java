/*
 * Hands out card styles in turn from a fixed table of five foreground/background pairs, each
 * flagged by whether its background is light. One static cursor, shared by every caller in the
 * process, walks the table. Calls from anywhere in the app therefore get consecutive entries, and
 * the sixth call gets the first style again.
 */
package com.zentafen.matchlocal.flows.newdiscover.whatif.model;

import com.zentafen.swipe.R;

/**
 * Colour sets of the what-if cards, handed out in turn so neighbouring cards differ.
 */
public final class CardColorSets {

    /** Text colour, background colour and whether the background is light. */
    public static final class CardStyle {
        private final int foregroundColorRes;
        private final int backgroundColorRes;
        /**
         * Only the table entries with almost-black text set this to true.
         */
        private final boolean lightBackground;

        CardStyle(int foregroundColorRes, int backgroundColorRes, boolean lightBackground) {
            this.foregroundColorRes = foregroundColorRes;
            this.backgroundColorRes = backgroundColorRes;
            this.lightBackground = lightBackground;
        }

        public int getForegroundColorRes() {
            return foregroundColorRes;
        }

        public int getBackgroundColorRes() {
            return backgroundColorRes;
        }

        public boolean getLightBackground() {
            return lightBackground;
        }
    }

    /**
     * next() returns entries in this order, so adjacent entries are the pairs that neighbouring
     * cards get.
     */
    private static final CardStyle[] SETS = {
            new CardStyle(R.color.style_guide_white, R.color.style_guide_blue, false),
            new CardStyle(R.color.style_guide_almost_black, R.color.style_guide_green, true),
            new CardStyle(R.color.style_guide_white, R.color.style_guide_magenta, false),
            new CardStyle(R.color.style_guide_white, R.color.style_guide_wine, false),
            new CardStyle(R.color.style_guide_almost_black, R.color.style_guide_white, true),
    };

    /**
     * Index of the entry the next call returns. It is shared across all callers and never reset.
     */
    private static int next = 0;

    private CardColorSets() {
    }

    /** The next colour set, cycling through all of them. */
    public static synchronized CardStyle next() {
        CardStyle style = SETS[next];
        // Modulo wraps the cursor: with five entries, index 4 moves to (4 + 1) % 5 = 0. Because
        // the method is synchronized, the read and the advance happen together, so two threads
        // never get the same entry from one position.
        next = (next + 1) % SETS.length;
        return style;
    }
}
