/*
 * An abstract add-on card backed by a UserProfile rather than a Profile. It keeps the context, the
 * profile and an icon resource, and decides once whether the profile is male. Subclasses supply
 * the title, description, selection callbacks and availability. The icon color stays fixed unless
 * a subclass overrides it.
 */
package com.zentafen.matchlocal.flows.profile.addon;

import android.content.Context;

import com.zentafen.android.networklib.model.UserProfile;

public abstract class G4AddOnItem {
    private final Context context;
    private final UserProfile profile;
    int iconResId;
    private final boolean male;

    public G4AddOnItem(final Context context, int iconId, final UserProfile profile) {
        this.context = context;
        this.profile = profile;
        this.iconResId = iconId;
        // This is true only when the gender value in the basic info equals 1. The basic info and
        // the gender must both be non-null when the item is built.
        male = this.profile.getBasicInfo().getGender().getValue() == 1;
    }

    public Context getContext() {
        return context;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public boolean isMale() {
        return male;
    }

    protected String getString(int resId) {
        return context.getResources().getString(resId);
    }

    public int getIconResId() {
        return iconResId;
    }

    protected abstract CharSequence getTitle();

    protected abstract CharSequence getDescription();

    protected abstract void onSelected();

    protected abstract void onDeselected();

    protected abstract boolean isAvailable();

    protected boolean isIconColorFixed() {
        return true;
    }
}
