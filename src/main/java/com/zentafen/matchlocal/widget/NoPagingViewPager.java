package com.zentafen.matchlocal.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager whose pages change only from code (setCurrentItem); swiping is ignored so the
 * pages' own horizontal gestures (e.g. swiping cards) reach them.
 */
public class NoPagingViewPager extends ViewPager {

    public NoPagingViewPager(Context context) {
        super(context);
    }

    public NoPagingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /** Changes the page without the sliding animation. */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
