/*
 * Profile response event that reads its profile id back from the originating ProfileG4RequestEvent
 * and filters the base error message. Empty messages become "". Messages containing "duplicate"
 * become the upload-success string, and an exact "Unauthorized" is logged and suppressed.
 */
package com.zentafen.matchlocal.events;

import android.text.TextUtils;

import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.swipe.R;

public class ProfileG4ResponseEvent extends BodyResponseEvent {

    public String getProfileId() {
        // The cast needs the stored request event to be a ProfileG4RequestEvent; any other type
        // throws ClassCastException.
        ProfileG4RequestEvent eventWithDetails = (ProfileG4RequestEvent) getRequestEvent();
        return eventWithDetails.getProfileId();
    }

    @Override
    public String getErrorMessage() {
        String errorMessage = super.getErrorMessage();

        if (TextUtils.isEmpty(errorMessage)) {
            return "";
        }

        // A case-sensitive substring test, so any message containing "duplicate" shows the success
        // string instead of an error.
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
