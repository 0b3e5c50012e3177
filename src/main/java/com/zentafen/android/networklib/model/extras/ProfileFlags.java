/*
 * Serializable Gson model of highlight flags: three booleans and three Integer id arrays, read
 * through getters that return the arrays themselves, so writing into a returned array changes this
 * object.
 */
package com.zentafen.android.networklib.model.extras;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Highlight flags of a profile: which answer ids are highlighted.
 */
public class ProfileFlags implements Serializable {

    @SerializedName("isProfileHighlighted")
    private boolean profileHighlighted;
    /**
     * Arrays start empty, so an absent key yields length 0 instead of null, because Gson runs the
     * implicit no-arg constructor; a JSON null still sets the field to null.
     */
    @SerializedName("profileHighlightIds")
    private Integer[] profileHighlightIds = new Integer[0];
    @SerializedName("interestHighlightIds")
    private Integer[] interestHighlightIds = new Integer[0];
    @SerializedName("preferenceHighlightIds")
    private Integer[] preferenceHighlightIds = new Integer[0];
    @SerializedName("isPreferredHeightHighlighted")
    private boolean preferredHeightHighlighted;
    @SerializedName("isPreferencesHighlighted")
    private boolean preferencesHighlighted;

    public boolean isProfileHighlighted() {
        return profileHighlighted;
    }

    public Integer[] getProfileHighlightIds() {
        return profileHighlightIds;
    }

    public Integer[] getInterestHighlightIds() {
        return interestHighlightIds;
    }

    public Integer[] getPreferenceHighlightIds() {
        return preferenceHighlightIds;
    }

    public boolean isPreferredHeightHighlighted() {
        return preferredHeightHighlighted;
    }

    public boolean isPreferencesHighlighted() {
        return preferencesHighlighted;
    }
}
