package com.zentafen.matchlocal.common;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Loads a member's profile photo into an image view (through the app's Picasso instance), for the
 * discover views it is injected into. An empty URL clears the view.
 */
public class ProfilePhoto {

    @Inject
    public ProfilePhoto() {
    }

    public void load(String photoUrl, ImageView target) {
        if (photoUrl == null || photoUrl.isEmpty()) {
            Picasso.with(target.getContext()).cancelRequest(target);
            target.setImageDrawable(null);
            return;
        }
        Picasso.with(target.getContext()).load(photoUrl).fit().centerCrop().into(target);
    }
}
