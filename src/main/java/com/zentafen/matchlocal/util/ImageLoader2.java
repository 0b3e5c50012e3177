package com.zentafen.matchlocal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.prefs.AppPreferences;

import java.io.IOException;

/**
 * Picasso loading for photo URLs and URIs, plus resolution of server-relative photo paths
 * against the configured API host.
 */
public final class ImageLoader2 {
    private static final String TAG = "ImageLoader2";

    private ImageLoader2() {
    }

    /** Loads a remote or local uri into view, fitted and centre-cropped. */
    public static void loadImage(Uri uri, ImageView view) {
        if (view == null || uri == null) {
            return;
        }
        Picasso.with(view.getContext().getApplicationContext()).load(uri).fit().centerCrop().into(view);
    }

    /** Loads uri resized to a size x size square (centre-cropped), for local full-size files. */
    public static void loadImage(Uri uri, ImageView view, int size) {
        if (view == null || uri == null) {
            return;
        }
        Picasso.with(view.getContext().getApplicationContext()).load(uri).resize(size, size).centerCrop().into(view);
    }

    /** Loads a photo URL (absolute or server-relative) into view, fitted and centre-cropped. */
    public static void loadImage(String url, ImageView view, Context context) {
        if (view == null) {
            return;
        }
        Context ctx = (context != null ? context : view.getContext()).getApplicationContext();
        if (TextUtils.isEmpty(url)) {
            Picasso.with(ctx).cancelRequest(view);
            view.setImageDrawable(null);
            return;
        }
        Picasso.with(ctx).load(getImageUrl(url)).fit().centerCrop().into(view);
    }

    /** Same as {@link #loadImage(String, ImageView, Context)}. */
    public static void load(String url, ImageView view, Context context) {
        loadImage(url, view, context);
    }

    /**
     * Downloads the photo synchronously (call off the main thread), optionally clipped to a
     * circle. Null when the URL is empty or the download fails.
     */
    public static Bitmap loadBitmap(String url, boolean round) {
        Context context = MatchApplication.getInstance();
        if (TextUtils.isEmpty(url) || context == null) {
            return null;
        }
        try {
            Bitmap bitmap = Picasso.with(context).load(getImageUrl(url)).get();
            if (bitmap != null && round) {
                bitmap = RoundedTransformation.clip(bitmap, RoundedTransformation.CIRCLE);
            }
            return bitmap;
        } catch (IOException e) {
            Log.w(TAG, "loadBitmap failed: " + url, e);
            return null;
        }
    }

    /**
     * The full URL for a photo path. Absolute URLs are returned unchanged; a server-relative
     * path is joined to the configured API host (http when the host names no scheme).
     */
    public static String getImageUrl(String imagePath) {
        if (TextUtils.isEmpty(imagePath) || imagePath.contains("://")) {
            return imagePath;
        }
        String host = AppPreferences.getCustomIpOrHost();
        if (TextUtils.isEmpty(host)) {
            return imagePath;
        }
        if (!host.contains("://")) {
            host = "http://" + host;
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return imagePath.startsWith("/") ? host + imagePath : host + "/" + imagePath;
    }
}
