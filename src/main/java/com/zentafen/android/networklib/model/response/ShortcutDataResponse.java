/*
 * Reads the shortcut's profiles from the "profiles" array, in server order; the list starts empty
 * rather than null, though an explicit null in the answer still sets null.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.Profile;
import java.util.ArrayList;
import java.util.List;

/**
 * Profiles for an app shortcut.
 */
public class ShortcutDataResponse extends BaseResponse {

    @SerializedName("profiles")
    private List<Profile> profiles = new ArrayList<>();

    public List<Profile> getProfiles() {
        return profiles;
    }
}
