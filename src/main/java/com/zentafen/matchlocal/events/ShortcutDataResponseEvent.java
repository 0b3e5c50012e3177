/*
 * Response for shortcut data. It reads the shortcut name and origin back from the
 * ShortcutDataRequestEvent and exposes the first profile in the body. The shortcut id and label
 * are derived from that profile. Error messages are filtered so that empty or exact "Unauthorized"
 * messages give "" and messages containing "duplicate" give the upload-success string.
 */
package com.zentafen.matchlocal.events;

import android.text.TextUtils;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.response.ShortcutDataResponse;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.swipe.R;

public class ShortcutDataResponseEvent extends BaseResponseEvent {

    public String getShortcut() {
        ShortcutDataRequestEvent eventWithDetails = (ShortcutDataRequestEvent) getRequestEvent();
        return eventWithDetails.getShortcut();
    }

    public String getUserName() {
        // Unlike getProfile, this checks neither success nor body, so it needs a body whose
        // profile list has at least one entry.
        return ((ShortcutDataResponse) getResponseBody()).getProfiles().get(0).getUserName();
    }

    public boolean isFromShortcut() {
        ShortcutDataRequestEvent eventWithDetails = (ShortcutDataRequestEvent) getRequestEvent();
        return eventWithDetails.isFromShortcut();
    }

    public Profile getProfile() {
        // Null on failure or with no body; a successful body must still hold at least one profile
        // for get(0).
        if(isSuccess() && getResponseBody() != null) {
            return ((ShortcutDataResponse) getResponseBody()).getProfiles().get(0);
        }
        return null;
    }

    @Override
    public String getErrorMessage() {
        String errorMessage = super.getErrorMessage();

        // Null and empty base messages both become "".
        if (TextUtils.isEmpty(errorMessage)) {
            return "";
        }

        if (errorMessage.contains("duplicate")) {
            return MatchApplication.getInstance()
                    .getString(R.string.myprofile_upload_success);
        }
        else if ("Unauthorized".equals(errorMessage)) {
            Logger.debug("ProfileResponseEvent", "Ignoring Unauthorized message");
            return "";
        }
        return super.getErrorMessage();
    }

    private static final String logTag = "ShortcutDataResponseEvent";

    /** Launcher shortcut icons are drawn from a round crop of the member's photo. */
    public boolean isRoundImage() {
        return true;
    }

    /** One shortcut per member: its id is the member's user id (null without a profile). */
    public String getShortcutId() {
        // Both shortcut getters go through getProfile, so they return null for any failed or empty
        // response.
        Profile profile = getProfile();
        return profile != null ? profile.getUserId() : null;
    }

    /** The member's user name, shown as the shortcut label. */
    public String getShortcutLabel() {
        Profile profile = getProfile();
        return profile != null ? profile.getUserName() : null;
    }
}
