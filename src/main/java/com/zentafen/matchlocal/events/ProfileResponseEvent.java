/*
 * Profile response event that reads the profile id and username back from the originating
 * ProfileRequestEvent. It exposes the body's profile list and its first entry. getErrorMessage
 * turns a "duplicate" message into the upload-success string and suppresses an empty or exact
 * "Unauthorized" message.
 */
package com.zentafen.matchlocal.events;

import android.text.TextUtils;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.response.ProfileResponse;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileResponseEvent extends BodyResponseEvent<ProfileResponse> {

    public int getProfileId() {
        // The stored request event must be a ProfileRequestEvent, or the cast throws.
        ProfileRequestEvent eventWithDetails = (ProfileRequestEvent) getRequestEvent();
        return eventWithDetails.getProfileId();
    }

    public String getUsername() {
        ProfileRequestEvent eventWithDetails = (ProfileRequestEvent) getRequestEvent();
        return eventWithDetails.getUsername();
    }

    public List<Profile> getProfiles() {
        // A null profile list becomes a new empty list, so callers can iterate without a null
        // check.
        if (((ProfileResponse) getResponseBody()).getProfiles() == null) {
            return new ArrayList<>();
        }
        return ((ProfileResponse) getResponseBody()).getProfiles();

    }

    public Profile getFirstProfile() {
        if (isSuccess()) {
                // Relies on a successful body carrying a non-null, non-empty profile list, because
                // get(0) is taken directly; a failed response gives null.
                return  ((ProfileResponse) getResponseBody()).getProfiles().get(0);
        }
        return null;
    }

    @Override
    public String getErrorMessage() {
        String errorMessage = super.getErrorMessage();

        // Null or empty base messages both become "".
        if (TextUtils.isEmpty(errorMessage)) {
            return "";
        }

        if (errorMessage.contains("duplicate")) {
            return MatchApplication.getInstance()
                    .getString(R.string.myprofile_upload_success);
        }
        else if ("Unauthorized".equals(errorMessage)) {
            Logger.debug(logTag, "Ignoring Unauthorized message");
            return "";
        }
        return super.getErrorMessage();
    }

    private static final String logTag = "ProfileResponseEvent";
}
