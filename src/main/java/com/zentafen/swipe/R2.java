package com.zentafen.swipe;

/**
 * Resource ids as compile-time constants for Butter Knife annotations (what Butter Knife's Gradle
 * plugin generates as R2 in library modules): each is the app's R value.
 */
public final class R2 {

    private R2() {
    }

    public static final class id {

        private id() {
        }

        public static final int btn_save = R.id.btn_save;
        public static final int elv_question_groups = R.id.elv_question_groups;
        public static final int tv_bucket_list_about_label = R.id.tv_bucket_list_about_label;
    }
}
