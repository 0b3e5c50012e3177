/*
 * Builds the Match Phone add-on card for a UserProfile, turning a MatchPhoneStatus into
 * description text, availability and icon tint, and starting MatchTalkFlow on deselection. It
 * matches the Profile-based card, except that the shown user's id comes from the UserProfile's
 * nested user. The status and prompted flag stay mutable through setters, and every later call
 * reads their current values. The current user's own status is read from the profile stored in
 * AppPreferences.
 */
package com.zentafen.matchlocal.flows.profile.addon.matchphone;

import android.content.Context;
import android.text.Html;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.matchlocal.flows.matchtalk.MatchTalkFlow;
import com.zentafen.matchlocal.flows.profile.addon.G4AddOnItem;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

/**
 * Match phone card
 */
public class MatchPhoneCardForMatch extends G4AddOnItem {
    @SuppressWarnings("unused")
    private static final String TAG = "b";
    /**
     * False until setPrompted(true); forwarded as the last MatchTalkFlow.start argument.
     */
    private boolean wasPrompted = false;
    private MatchPhoneStatus status;

    public MatchPhoneCardForMatch(MatchPhoneStatus status, int imageResource, Context context, UserProfile profile) {
        super(context, imageResource, profile);
        this.status = status;
    }

    public boolean isPrompted() {
        return wasPrompted;
    }

    public void setPrompted(boolean wasPrompted) {
        this.wasPrompted = wasPrompted;
    }

    @Override
    protected void onSelected() {
        Analytics.trackEvent("_baseprofileview_MatchPhoneMiniCard_Clicked");
    }

    @Override
    protected CharSequence getDescription() {
        // Every one of the eight constants is covered, so the default is not reached for a
        // non-null status. Pairs such as REQUESTSENT and SENTPENDING share one text.
        switch (status) {
            case CONNECTED:
                return getString(R.string.match_phone_connected);
            case REQUESTSENT:
            case SENTPENDING:
                return getString(R.string.match_phone_sent_request);
            case DOESNOTHAVEFEATURE:
                // Parsed as HTML, with the him or her variant chosen by isMale().
                return Html.fromHtml(getString(isMale() ? R.string.match_phone_him_learn_more : R.string.match_phone_her_learn_more));
            case RECEIVEDPENDING:
                return getString(R.string.match_phone_request_pending);
            case NOTCONNECTED:
            case NOCONNECTION:
                return getString(R.string.match_phone_send_request);
            case RESPONSEPENDING:
                return getString(R.string.match_phone_request_received);
            default:
                throw new RuntimeException("Couldn't find expanded card status for MatchPhoneStatus:" + status);
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.match_phone);
    }

    @Override
    protected void onDeselected() {
        // Nothing happens when status or profile is null, or when no current user profile is
        // stored. Otherwise the flow receives the current user's status mapped by fromCode, this
        // card's status, the shown user's id, true, and the prompted flag.
        if (status != null && getProfile() != null) {
            Profile currentUserProfile = AppPreferences.getCurrentUserProfile();
            if (currentUserProfile != null) {
                MatchTalkFlow.start(getContext(), MatchPhoneStatus.fromCode(currentUserProfile.getMatchTalkStatus()), status, getProfile().getUser().getUserId(), true, isPrompted());
            }
        }
    }

    @Override
    protected boolean isAvailable() {
        // Only DOESNOTHAVEFEATURE returns true; all seven other statuses return false.
        switch(status) {
            case DOESNOTHAVEFEATURE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only stores the new status; later calls to the other methods see the new value.
     */
    public void setStatus(MatchPhoneStatus status) {
        this.status = status;
    }

    @Override
    protected boolean isIconColorFixed() {
        // Keeps the base class's answer except for SENTPENDING and RECEIVEDPENDING, which always
        // give false.
        boolean result = super.isIconColorFixed();
        switch (status) {
            case SENTPENDING:
            case RECEIVEDPENDING:
                result = false;
                break;
        }
        return result;
    }
}
