/*
 * Values map linearly onto a track that is inset by the thumb radius, and touch positions map back
 * to whole values. A touch down picks the nearer thumb, and every move limits that thumb so min
 * never passes max. The view redraws and notifies the listener only when a value really changes.
 * setBounds and setRange change the selection silently and limit it to the bounds. While a thumb
 * is dragged, the parent is kept from intercepting the gesture.
 */
package com.zentafen.matchlocal.widget.rangebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar with two thumbs that select a whole-number range between the bar's bounds.
 * The thumbs can be dragged but never cross; every change made by a drag is reported to the
 * {@link RangeChangeListener}. The selected part of the track is drawn in the accent colour.
 */
public class RangeBarView extends View {
    /** Default bounds: heights from 3'0" to 8'0" in inches. */
    private static final int DEFAULT_MIN = 36;
    private static final int DEFAULT_MAX = 96;

    public interface RangeChangeListener {
        void onRangeChanged(int min, int max);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * The thumb radius is 10 dp. It also insets both ends of the track, so a thumb at either bound
     * is drawn fully inside the view.
     */
    private final float thumbRadius;

    private int lowerBound = DEFAULT_MIN;
    private int upperBound = DEFAULT_MAX;
    /**
     * setRange and moveThumb keep lowerBound ≤ selectedMin ≤ selectedMax ≤ upperBound.
     */
    private int selectedMin = DEFAULT_MIN;
    private int selectedMax = DEFAULT_MAX;
    private RangeChangeListener listener;
    /** 0 = none, 1 = min thumb, 2 = max thumb. */
    private int draggedThumb;

    public RangeBarView(Context context) {
        this(context, null);
    }

    public RangeBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(0xFF0085C8);
        rangePaint.setStrokeWidth(4 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbBorderPaint.setColor(0xFF0085C8);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(2 * density);
    }

    public void setRangeChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the lowest and highest values the thumbs can reach; the selection is kept inside. */
    public void setBounds(int lower, int upper) {
        lowerBound = Math.min(lower, upper);
        upperBound = Math.max(lower, upper);
        // Reapplying the current selection limits it to the new bounds: 40..90 under bounds 48..84
        // becomes 48..84. The listener is not called.
        setRange(selectedMin, selectedMax);
    }

    /**
     * Moves the thumbs to min and max (swapped if reversed, limited to the bounds) without
     * telling the listener.
     */
    public void setRange(int min, int max) {
        int low = Math.min(min, max);
        int high = Math.max(min, max);
        selectedMin = clamp(low);
        selectedMax = clamp(high);
        invalidate();
    }

    public int getSelectedMin() {
        return selectedMin;
    }

    public int getSelectedMax() {
        return selectedMax;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one thumb diameter plus 8 dp plus padding; at density 2 that is 40 + 16
        // = 56 px before padding. The width is whatever the parent offers.
        int desiredHeight = (int) Math.ceil(thumbRadius * 2 + 8 * density) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track and thumbs sit on the vertical centre of the padded area.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = trackLeft();
        float right = trackRight();
        canvas.drawLine(left, cy, right, cy, trackPaint);
        float minX = xFor(selectedMin);
        float maxX = xFor(selectedMax);
        canvas.drawLine(minX, cy, maxX, cy, rangePaint);
        drawThumb(canvas, minX, cy);
        drawThumb(canvas, maxX, cy);
    }

    private void drawThumb(Canvas canvas, float x, float cy) {
        canvas.drawCircle(x, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(x, cy, thumbRadius - thumbBorderPaint.getStrokeWidth() / 2f, thumbBorderPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float toMin = Math.abs(x - xFor(selectedMin));
                float toMax = Math.abs(x - xFor(selectedMax));
                // With both thumbs on one spot, the free direction decides which one moves.
                if (toMin == toMax) {
                    // Distances are equal when the thumbs overlap or the touch is exactly midway
                    // between them. Then a touch left of the min thumb takes that thumb, and any
                    // other touch takes the max thumb, so overlapping thumbs can still be pulled
                    // apart.
                    draggedThumb = x < xFor(selectedMin) ? 1 : 2;
                } else {
                    draggedThumb = toMin < toMax ? 1 : 2;
                }
                // This stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Moving on the down event makes a tap on the track jump the chosen thumb to that
                // spot.
                moveThumb(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With no thumb chosen, moveThumb leaves both values as they are.
                draggedThumb = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        int value = valueFor(x);
        int newMin = selectedMin;
        int newMax = selectedMax;
        if (draggedThumb == 1) {
            // Each thumb stops where the other one is, so the thumbs can meet but never cross.
            newMin = Math.min(value, selectedMax);
        } else if (draggedThumb == 2) {
            newMax = Math.max(value, selectedMin);
        }
        // Moves that round to the same whole value neither redraw nor call the listener.
        if (newMin != selectedMin || newMax != selectedMax) {
            selectedMin = newMin;
            selectedMax = newMax;
            invalidate();
            if (listener != null) {
                listener.onRangeChanged(selectedMin, selectedMax);
            }
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xFor(int value) {
        int span = upperBound - lowerBound;
        // When the bounds are equal, the span is zero; both thumbs then sit at the track's left
        // end instead of dividing by zero.
        float fraction = span == 0 ? 0f : (value - lowerBound) / (float) span;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    private int valueFor(float x) {
        float width = trackRight() - trackLeft();
        // With a track from 100 to 500 px and bounds 36..96, x = 300 gives fraction 0.5 and value
        // 36 + round(30) = 66. Touches past either end are limited to fraction 0 or 1.
        float fraction = width <= 0 ? 0f : (x - trackLeft()) / width;
        fraction = Math.max(0f, Math.min(1f, fraction));
        return clamp(lowerBound + Math.round(fraction * (upperBound - lowerBound)));
    }

    private int clamp(int value) {
        return Math.max(lowerBound, Math.min(upperBound, value));
    }
}
