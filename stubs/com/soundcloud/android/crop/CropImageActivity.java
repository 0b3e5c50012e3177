// Stand-in for android-crop's CropImageActivity (the served 1.0.1 is started only from framework
// or support-library Fragments): decodes the source image, turns it upright by its EXIF rotation,
// cuts the centred region of the requested aspect (a square for asSquare), writes it as JPEG to
// the output Uri and returns RESULT_OK with that Uri, or Crop.RESULT_ERROR with the cause.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    /** Longest side, in pixels, of the image decoded for cropping. */
    private static final int MAX_DECODE_SIDE = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread worker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        final Intent intent = getIntent();
        final Uri source = intent.getData();
        final Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        final int aspectX = intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0);
        final int aspectY = intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0);
        if (source == null || output == null) {
            finishWithError(new IllegalArgumentException("Crop needs a source and an output Uri"));
            return;
        }
        worker = new Thread(() -> {
            try {
                crop(source, output, aspectX, aspectY);
                mainHandler.post(() -> finishWithOutput(output));
            } catch (Exception | OutOfMemoryError e) {
                mainHandler.post(() -> finishWithError(e));
            }
        }, "crop");
        worker.start();
    }

    private void crop(Uri source, Uri output, int aspectX, int aspectY) throws IOException {
        Bitmap decoded = decode(source);
        int rotation = CropUtil.getExifRotation(CropUtil.getFromMediaUri(this, getContentResolver(), source));

        int width = decoded.getWidth();
        int height = decoded.getHeight();
        // Region size in the upright orientation, then mapped back to the decoded bitmap.
        boolean sideways = rotation == 90 || rotation == 270;
        int uprightW = sideways ? height : width;
        int uprightH = sideways ? width : height;
        int cropW = uprightW;
        int cropH = uprightH;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) uprightW * aspectY > (long) uprightH * aspectX) {
                cropW = (int) ((long) uprightH * aspectX / aspectY);
            } else {
                cropH = (int) ((long) uprightW * aspectY / aspectX);
            }
        }
        int regionW = sideways ? cropH : cropW;
        int regionH = sideways ? cropW : cropH;
        int left = (width - regionW) / 2;
        int top = (height - regionH) / 2;
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        Bitmap cropped = Bitmap.createBitmap(decoded, left, top, regionW, regionH, matrix, true);

        // a file Uri is written directly (the content resolver would open it through a file descriptor)
        try (OutputStream out = "file".equals(output.getScheme()) && output.getPath() != null
                ? new java.io.FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            if (out == null) {
                throw new IOException("Cannot open " + output);
            }
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Could not encode the cropped image");
            }
        } finally {
            if (cropped != decoded) {
                cropped.recycle();
            }
            decoded.recycle();
        }
    }

    private Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + source);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("Could not decode " + source);
            }
            return bitmap;
        }
    }

    private void finishWithOutput(Uri output) {
        setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        finish();
    }

    private void finishWithError(Throwable error) {
        setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, error));
        finish();
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
