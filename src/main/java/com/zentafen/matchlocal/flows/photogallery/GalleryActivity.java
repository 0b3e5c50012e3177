/*
 * Fills the base gallery's fields from the PROFILE, PHOTOS, SELECTED_INDEX and
 * HIDE_LIKE_AND_COMMENT extras of the launching intent, then builds the views.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.os.Bundle;

import com.zentafen.android.networklib.model.Photo;

import java.util.ArrayList;

public class GalleryActivity extends BaseGalleryActivity {
    private static final String TAG = "GalleryActivity";

    @Override
    void loadFromIntent(Bundle savedInstanceState) {
        profile = (GalleryProfile) getIntent().getSerializableExtra("PROFILE");
        photos = (ArrayList<Photo>) getIntent().getSerializableExtra("PHOTOS");
        selectedIndex = getIntent().getIntExtra("SELECTED_INDEX", -1);
        hideLikeAndComment = getIntent().getBooleanExtra("HIDE_LIKE_AND_COMMENT", false);
        // Without a photo list the screen finishes instead of building views that would read a
        // null list.
        if (photos != null) {
            getOrCreateDialog();
        } else {
            finish();
        }
    }
}
