package com.zentafen.matchlocal.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager for zoomable photos. Multi-touch zoom gestures in a page can make the pager's
 * drag handling see an invalid pointer index; such events are dropped instead of crashing.
 */
public class ViewPagerWithSafeZoom extends ViewPager {

    public ViewPagerWithSafeZoom(Context context) {
        super(context);
    }

    public ViewPagerWithSafeZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
