package com.zentafen.matchlocal.flows.newdiscover.whatif;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentafen.matchlocal.util.Dimens;
import com.zentafen.matchlocal.util.ImageLoader;

import java.util.List;

/**
 * A row of round photos of the singles a "what if" idea finds, followed by "+N" for the singles
 * beyond the photos shown.
 */
public class WhatIfCirclesView extends LinearLayout {
    /** At most this many photos are shown. */
    private static final int MAX_CIRCLES = 5;
    private static final int CIRCLE_SIZE_DP = 40;
    private static final int CIRCLE_OVERLAP_DP = 8;

    private final TextView moreTextView;

    public WhatIfCirclesView(Context context) {
        this(context, null);
    }

    public WhatIfCirclesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhatIfCirclesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        moreTextView = new TextView(context);
        moreTextView.setGravity(Gravity.CENTER);
    }

    /**
     * Shows the first photos of thumbnails and, when count is larger than the number of photos
     * shown, "+" and the rest of count. An empty list with count 0 leaves the row empty.
     */
    public void bind(int count, List<String> thumbnails) {
        removeAllViews();
        int size = Dimens.dpToPx(CIRCLE_SIZE_DP);
        int shown = thumbnails == null ? 0 : Math.min(thumbnails.size(), MAX_CIRCLES);
        for (int i = 0; i < shown; i++) {
            ImageView circle = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = -Dimens.dpToPx(CIRCLE_OVERLAP_DP);
            }
            addView(circle, params);
            ImageLoader.loadProfileImage(thumbnails.get(i), circle, getContext());
        }
        int rest = count - shown;
        if (rest > 0) {
            moreTextView.setText("+" + rest);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
            params.leftMargin = Dimens.dpToPx(CIRCLE_OVERLAP_DP);
            addView(moreTextView, params);
        }
    }
}
