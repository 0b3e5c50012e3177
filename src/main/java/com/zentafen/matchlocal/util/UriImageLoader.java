package com.zentafen.matchlocal.util;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads photo URIs (remote, content or file) into image views through Picasso.
 */
public final class UriImageLoader {
    private UriImageLoader() {
    }

    /** Loads uri fitted to the view and centre-cropped. */
    public static void load(Uri uri, ImageView imageView) {
        if (uri == null || imageView == null) {
            return;
        }
        Picasso.with(imageView.getContext().getApplicationContext()).load(uri).fit().centerCrop().into(imageView);
    }

    /** Loads uri down-sized to a size x size square, centre-cropped (for large local files). */
    public static void load(Uri uri, ImageView imageView, int size) {
        if (uri == null || imageView == null) {
            return;
        }
        Picasso.with(imageView.getContext().getApplicationContext()).load(uri).resize(size, size).centerCrop().into(imageView);
    }
}
