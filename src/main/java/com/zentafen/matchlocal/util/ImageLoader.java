package com.zentafen.matchlocal.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads remote member photos into image views through Picasso. Empty URLs clear the view.
 */
public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    /** Loads url into imageView, fitted and centre-cropped. */
    public void loadImage(String url, ImageView imageView) {
        RequestCreator request = request(imageView.getContext(), url, imageView);
        if (request != null) {
            request.fit().centerCrop().into(imageView);
        }
    }

    /** Loads url into imageView with its corners rounded by cornerRadiusPx pixels. */
    public static void load(String url, ImageView imageView, int cornerRadiusPx) {
        if (imageView == null) {
            return;
        }
        RequestCreator request = request(imageView.getContext(), url, imageView);
        if (request != null) {
            request.fit().centerCrop().transform(new RoundedTransformation(cornerRadiusPx)).into(imageView);
        }
    }

    /** Loads a profile photo clipped to a circle. */
    public static void loadProfileImage(String url, ImageView imageView, Context context) {
        if (imageView == null) {
            return;
        }
        Context ctx = context != null ? context : imageView.getContext();
        RequestCreator request = request(ctx, url, imageView);
        if (request != null) {
            request.fit().centerCrop().transform(new RoundedTransformation(RoundedTransformation.CIRCLE)).into(imageView);
        }
    }

    private static RequestCreator request(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            Picasso.with(context.getApplicationContext()).cancelRequest(imageView);
            imageView.setImageDrawable(null);
            return null;
        }
        return Picasso.with(context.getApplicationContext()).load(url);
    }
}
