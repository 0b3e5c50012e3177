package com.zentafen.matchlocal.flows.profile;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zentafen.android.networklib.model.Profile;

/**
 * Section of a profile for its bucket list. The profile model carries no bucket-list answers, so
 * the section stays hidden for every profile.
 */
public class ProfileBucketListView extends LinearLayout {

    public ProfileBucketListView(Context context) {
        this(context, null);
    }

    public ProfileBucketListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void setProfile(Activity activity, Profile profile) {
        setVisibility(GONE);
    }
}
