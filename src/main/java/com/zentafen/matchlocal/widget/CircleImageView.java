/*
 * The view builds a circular clip path each time its size changes and, on every draw, clips the
 * canvas to that path before the image view paints. It then restores the canvas and strokes the
 * white ring on top.
 */
package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its image clipped to the largest circle that fits the view, with a thin
 * white ring around it. The image is centre-cropped to fill the circle.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // The ring is 2 dp wide, converted to pixels; at density 3 that is 6 px.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // Building the path here keeps onDraw from allocating. A 200×120 view gives a circle of
        // radius 60 centred at (100, 60).
        clipPath.addCircle(w / 2f, h / 2f, radius(w, h), Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // The canvas is restored before the ring is drawn so the stroke is not cut by the clip.
        canvas.restoreToCount(save);
        // The radius is pulled in by half the stroke so the whole ring stays inside the view:
        // radius 60 with a 6 px stroke gives 57. Very small views, where this is zero or less, get
        // no ring.
        float ring = radius(getWidth(), getHeight()) - borderPaint.getStrokeWidth() / 2f;
        if (ring > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, ring, borderPaint);
        }
    }

    private static float radius(int w, int h) {
        return Math.min(w, h) / 2f;
    }
}
