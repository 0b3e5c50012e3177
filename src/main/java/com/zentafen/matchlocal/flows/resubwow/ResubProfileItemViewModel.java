/*
 * Exposes one profile's name, age, photo URL, id and selected flag to the item layout, and flips
 * the selection when the item is tapped. It wraps the ProfileModel without copying it, so a toggle
 * changes the same object the dialog later reads.
 */
package com.zentafen.matchlocal.flows.resubwow;

import android.widget.ImageView;

import androidx.databinding.BaseObservable;

import com.zentafen.android.networklib.model.ProfileModel;
import com.zentafen.matchlocal.util.ImageLoader2;

public class ResubProfileItemViewModel extends BaseObservable {
    private ProfileModel profile;

    ResubProfileItemViewModel(ProfileModel profile) {
        this.profile = profile;
    }

    public static void loadImage(ImageView view, String url) {
        ImageLoader2.loadImage(url, view, view.getContext());
    }

    public String getName() {
        return profile.getName();
    }

    public int getAge() {
        return profile.getAge();
    }

    public String getPhotoUrl() {
        return profile.getPhotoUrl();
    }

    public String getProfileId() {
        return profile.getProfileId();
    }

    public boolean isSelected() {
        return profile.isSelected();
    }

    /**
     * notifyChange refreshes every bound property, so the item redraws its selected state straight
     * away.
     */
    public void toggleSelected() {
        profile.setSelected(!profile.isSelected());

        notifyChange();
    }
}
