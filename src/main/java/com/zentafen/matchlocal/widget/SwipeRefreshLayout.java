/*
 * Both constructors end in the two-argument one, so the spinner colour is set whether the layout
 * is built in code or inflated from XML.
 */
package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zentafen.swipe.R;

/**
 * Pull-to-refresh layout in the app's primary colour.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.primary);
    }
}
