/*
 * Decodes images in two passes: a bounds-only pass, then a real decode with the sample size that
 * sampleSizeFor derives from those bounds, so a large photo is never loaded at full size. Files
 * are bounded by MAX_SIDE, while camera and gallery URIs are bounded by the screen size and then
 * turned upright through degreesFor and rotate. saveToFile writes JPEG at JPEG_QUALITY.
 */
package com.zentafen.matchlocal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding, down-sampling, rotating and saving of photo bitmaps.
 */
public final class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    /** Longest side a decoded photo is reduced to when no screen size is known. */
    private static final int MAX_SIDE = 2048;
    /**
     * Quality on the 0 to 100 scale that Bitmap.compress takes.
     */
    private static final int JPEG_QUALITY = 90;

    private BitmapUtils() {
    }

    /** Decodes a file, down-sampled so its longest side stays within {@value #MAX_SIDE}. Null if unreadable. */
    public static Bitmap decodeFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels;
        // non-positive bounds lead sampleSizeFor to return 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Example: a 5000 by 3000 file needs a sample size of 4, since 5000 at size 2 is 2500,
        // which is still above 2048, and at size 4 it is 1250.
        options.inSampleSize = sampleSizeFor(options.outWidth, options.outHeight, MAX_SIDE, MAX_SIDE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** Writes the bitmap to file as JPEG, creating the parent folder when needed. */
    public static void saveToFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folder still doesn't exist,
            // FileOutputStream throws an IOException, which is logged below.
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "saveToFile failed: " + file, e);
        }
    }

    /**
     * The power-of-two sample size that brings the image bounds in options down to about the
     * screen size of context.
     */
    public static int calculateInSampleSize(Context context, BitmapFactory.Options options) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Falls back to MAX_SIDE when the metrics report a zero size.
        int reqWidth = metrics.widthPixels > 0 ? metrics.widthPixels : MAX_SIDE;
        int reqHeight = metrics.heightPixels > 0 ? metrics.heightPixels : MAX_SIDE;
        return sampleSizeFor(options.outWidth, options.outHeight, reqWidth, reqHeight);
    }

    /** Loads a photo just taken with the camera, upright according to its EXIF orientation. */
    public static Bitmap loadCameraBitmap(Context context, Uri uri, int exifOrientation, boolean isFromCamera) {
        return loadRotated(context, uri, exifOrientation);
    }

    /** Loads a photo picked from the gallery, upright according to its EXIF orientation. */
    public static Bitmap loadGalleryBitmap(Context context, Uri uri, int exifOrientation, boolean isFromCamera) {
        return loadRotated(context, uri, exifOrientation);
    }

    private static Bitmap loadRotated(Context context, Uri uri, int exifOrientation) {
        if (context == null || uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds pass consumes the stream, so the URI is opened a second time for the real
            // decode.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = calculateInSampleSize(context, options);
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            return rotate(bitmap, degreesFor(exifOrientation));
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot load " + uri, e);
            return null;
        }
    }

    private static int degreesFor(int exifOrientation) {
        switch (exifOrientation) {
            // Every other value, including undefined and the flip orientations, gives 0, and the
            // bitmap comes back unrotated.
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Recycles the source to free its pixels, but only when createBitmap returned a new
        // object, because recycling a shared one would also recycle the result.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static int sampleSizeFor(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (width <= 0 || height <= 0) {
            return sample;
        }
        // Uses ceiling division and doubles the sample size until both sides fit. Example: 4000 by
        // 3000 against 1080 by 1920 gives 4000 at size 1 and 2000 at size 2, both too wide, then
        // 1000 by 750 at size 4, which fits.
        while ((width + sample - 1) / sample > reqWidth || (height + sample - 1) / sample > reqHeight) {
            sample *= 2;
        }
        return sample;
    }
}
