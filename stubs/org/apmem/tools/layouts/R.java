// Stands in for the R class the FlowLayout library (org.apmem.tools:layouts, the interest tags of
// the onboarding interests pages) is built against. The build makes no R for this AAR (its
// manifest's package line ends in CRLF, which the package list of the aapt step does not take),
// so FlowLayout could not read its attributes and no layout holding it inflated. Its attributes
// are merged into the app's resources; this hands on the app's ids under the library's names.
package org.apmem.tools.layouts;

public final class R {
    private R() {
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] FlowLayout = com.zentafen.swipe.R.styleable.FlowLayout;
        public static int FlowLayout_android_gravity = com.zentafen.swipe.R.styleable.FlowLayout_android_gravity;
        public static int FlowLayout_android_orientation = com.zentafen.swipe.R.styleable.FlowLayout_android_orientation;
        public static int FlowLayout_debugDraw = com.zentafen.swipe.R.styleable.FlowLayout_debugDraw;
        public static int FlowLayout_layoutDirection = com.zentafen.swipe.R.styleable.FlowLayout_layoutDirection;
        public static int FlowLayout_weightDefault = com.zentafen.swipe.R.styleable.FlowLayout_weightDefault;
        public static int[] FlowLayout_LayoutParams = com.zentafen.swipe.R.styleable.FlowLayout_LayoutParams;
        public static int FlowLayout_LayoutParams_android_layout_gravity = com.zentafen.swipe.R.styleable.FlowLayout_LayoutParams_android_layout_gravity;
        public static int FlowLayout_LayoutParams_layout_newLine = com.zentafen.swipe.R.styleable.FlowLayout_LayoutParams_layout_newLine;
        public static int FlowLayout_LayoutParams_layout_weight = com.zentafen.swipe.R.styleable.FlowLayout_LayoutParams_layout_weight;
    }
}
