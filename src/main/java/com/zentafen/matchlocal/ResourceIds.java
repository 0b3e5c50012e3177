/*
 * Collects R.id view ids as named constants in one nested class, so code that looks views up by id
 * reads them from here. Both classes have private constructors and cannot be instantiated.
 */
package com.zentafen.matchlocal;

import com.zentafen.swipe.R;

/**
 * Resource ids looked up by code that does not bind its views, gathered in one place.
 */
public final class ResourceIds {

    /**
     * Private so the holder is never instantiated; only its constants are used.
     */
    private ResourceIds() {
    }

    /** View ids (R.id). */
    public static final class ViewIds {

        private ViewIds() {
        }

        /**
         * Each constant copies the R.id field of the same name, so renaming a view id in a layout
         * means renaming it here too, spelling included.
         */
        public static final int done = R.id.done;
        public static final int editAgeTextView = R.id.editAgeTextView;
        public static final int editEmailTextView = R.id.editEmailTextView;
        public static final int editNameTextView = R.id.editNameTextView;
        public static final int layoutBackground = R.id.layoutBackground;
        public static final int layoutRemoveIcon = R.id.layoutRemoveIcon;
        public static final int manageAccountToolbar = R.id.manageAccountToolbar;
        public static final int manageSubscriptionTextView = R.id.manageSubscriptionTextView;
        public static final int manage_cancel_text_view = R.id.manage_cancel_text_view;
        public static final int messageDialogEditText = R.id.messageDialogEditText;
        public static final int messageDialogProfileImage = R.id.messageDialogProfileImage;
        public static final int messageDialogRecyclerView = R.id.messageDialogRecyclerView;
        public static final int messageDialogSendButton = R.id.messageDialogSendButton;
        public static final int messageDialogTitle = R.id.messageDialogTitle;
        public static final int moreOptions = R.id.moreOptions;
        public static final int overalayContainer = R.id.overalayContainer;
        public static final int photo = R.id.photo;
        public static final int sortRadioGroup = R.id.sortRadioGroup;
    }
}
