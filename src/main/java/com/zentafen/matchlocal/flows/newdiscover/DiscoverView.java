package com.zentafen.matchlocal.flows.newdiscover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zentafen.matchlocal.common.ProfilePhoto;

/**
 * Container view of the discover tab; its member photo is set by {@link NewDiscoverFieldSetter}.
 */
public class DiscoverView extends FrameLayout {
    ProfilePhoto profilePhoto;

    public DiscoverView(Context context) {
        super(context);
    }

    public DiscoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
