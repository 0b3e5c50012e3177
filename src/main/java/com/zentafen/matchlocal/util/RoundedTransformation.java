package com.zentafen.matchlocal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that clips a bitmap to rounded corners, or to a circle (centre
 * square crop) when the radius is negative.
 */
final class RoundedTransformation implements Transformation {
    /** Radius value that asks for a circle. */
    static final float CIRCLE = -1f;

    private final float radius;

    RoundedTransformation(float radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return clip(source, radius);
    }

    @Override
    public String key() {
        return "rounded(" + radius + ")";
    }

    /** Returns a new bitmap clipped as described above; source is recycled when replaced. */
    static Bitmap clip(Bitmap source, float radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int left = 0;
        int top = 0;
        if (radius < 0) {
            int size = Math.min(width, height);
            left = (width - size) / 2;
            top = (height - size) / 2;
            width = size;
            height = size;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (left != 0 || top != 0) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, width, height);
        if (radius < 0) {
            canvas.drawOval(rect, paint);
        } else {
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (output != source) {
            source.recycle();
        }
        return output;
    }
}
