package com.zentafen.matchlocal.utils;

import android.widget.ImageView;

/**
 * Loads remote photos into image views.
 */
public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    /** Loads url into imageView, fitted and centre-cropped; an empty url clears the view. */
    public void load(String url, ImageView imageView) {
        if (imageView != null) {
            com.zentafen.matchlocal.util.ImageLoader.INSTANCE.loadImage(url, imageView);
        }
    }
}
