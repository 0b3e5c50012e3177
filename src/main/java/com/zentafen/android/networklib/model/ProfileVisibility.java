/*
 * Request body holding one flag, fixed by the constructor and serialized by Gson under the
 * isVisible key.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the profile-visibility update.
 */
public class ProfileVisibility {

    @SerializedName("isVisible")
    private boolean visible;

    public ProfileVisibility(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
