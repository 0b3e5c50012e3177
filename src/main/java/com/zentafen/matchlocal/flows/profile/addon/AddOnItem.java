/*
 * An abstract add-on card backed by a Profile. It keeps the context, the profile and an icon
 * resource, and works out once whether the profile is male. Subclasses supply the title,
 * description, selection callbacks and availability. The icon color is fixed unless a subclass
 * overrides isIconColorFixed.
 */
package com.zentafen.matchlocal.flows.profile.addon;

import android.content.Context;

import com.zentafen.android.networklib.model.Profile;

public abstract class AddOnItem {
    private final Context context;
    private final Profile profile;
    int iconResId;
    private final boolean male;

    public AddOnItem(final Context context, int iconId, final Profile profile) {
        this.context = context;
        this.profile = profile;
        this.iconResId = iconId;
        // This is computed once in the constructor. getGender() must return non-null text here,
        // and any value other than "Male" (ignoring letter case) gives false.
        male = this.profile.getGender().equalsIgnoreCase("Male");
    }

    public Context getContext() {
        return context;
    }

    public Profile getProfile() {
        return profile;
    }

    public boolean isMale() {
        return male;
    }

    /**
     * Resolves a string resource through the stored context, so subclasses can build their texts
     * without holding their own context.
     */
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
