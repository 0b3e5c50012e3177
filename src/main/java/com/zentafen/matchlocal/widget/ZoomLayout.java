package com.zentafen.matchlocal.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Crop frame for a photo: the content (of the size given to {@link #setContentSize}) starts
 * centre-cropped to fill the frame, can be zoomed with two fingers (up to {@value #MAX_ZOOM}x)
 * and moved by dragging, and never leaves a gap inside the frame. Child views are scaled and
 * moved with the content. {@link #getCropRect()} tells which part of the content the frame shows.
 */
public class ZoomLayout extends FrameLayout {
    private static final float MAX_ZOOM = 4f;

    private final ScaleGestureDetector scaleDetector;
    private int contentWidth;
    private int contentHeight;
    private float zoom = 1f;
    /** Offset of the content's top-left corner from the frame's, in frame pixels. */
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Sets the size of the content in its own pixels and shows all of it centre-cropped. */
    public void setContentSize(int width, int height) {
        contentWidth = width;
        contentHeight = height;
        zoom = 1f;
        center();
    }

    /**
     * The part of the content shown in the frame, in content pixels, always inside the content.
     * Empty until a content size and a frame size are known.
     */
    public Rect getCropRect() {
        float scale = scale();
        if (scale <= 0f) {
            return new Rect();
        }
        int left = Math.round(-offsetX / scale);
        int top = Math.round(-offsetY / scale);
        int right = Math.round((getWidth() - offsetX) / scale);
        int bottom = Math.round((getHeight() - offsetY) / scale);
        Rect rect = new Rect(Math.max(0, left), Math.max(0, top),
                Math.min(contentWidth, right), Math.min(contentHeight, bottom));
        if (rect.width() <= 0 || rect.height() <= 0) {
            return new Rect(0, 0, Math.max(1, contentWidth), Math.max(1, contentHeight));
        }
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Drags and pinches belong to the frame, not to its children.
        return contentWidth > 0 && contentHeight > 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentWidth <= 0 || contentHeight <= 0) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                if (!scaleDetector.isInProgress()) {
                    offsetX += x - lastX;
                    offsetY += y - lastY;
                    clampAndApply();
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    int newIndex = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }

    /** Content pixels to frame pixels: centre-crop scale times the zoom. */
    private float scale() {
        if (contentWidth <= 0 || contentHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return 0f;
        }
        float fill = Math.max(getWidth() / (float) contentWidth, getHeight() / (float) contentHeight);
        return fill * zoom;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float oldScale = scale();
        zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        float newScale = scale();
        if (oldScale > 0f) {
            // Keep the content point under the fingers in place.
            offsetX = focusX - (focusX - offsetX) * newScale / oldScale;
            offsetY = focusY - (focusY - offsetY) * newScale / oldScale;
        }
        clampAndApply();
    }

    private void center() {
        float scale = scale();
        if (scale <= 0f) {
            return;
        }
        offsetX = (getWidth() - contentWidth * scale) / 2f;
        offsetY = (getHeight() - contentHeight * scale) / 2f;
        clampAndApply();
    }

    private void clampAndApply() {
        float scale = scale();
        if (scale <= 0f) {
            return;
        }
        float scaledWidth = contentWidth * scale;
        float scaledHeight = contentHeight * scale;
        offsetX = Math.min(0f, Math.max(getWidth() - scaledWidth, offsetX));
        offsetY = Math.min(0f, Math.max(getHeight() - scaledHeight, offsetY));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setPivotX(0f);
            child.setPivotY(0f);
            child.setScaleX(zoom);
            child.setScaleY(zoom);
            float fillOffsetX = (getWidth() - scaledWidth / zoom) / 2f;
            float fillOffsetY = (getHeight() - scaledHeight / zoom) / 2f;
            child.setTranslationX(offsetX - fillOffsetX * zoom);
            child.setTranslationY(offsetY - fillOffsetY * zoom);
        }
    }
}
