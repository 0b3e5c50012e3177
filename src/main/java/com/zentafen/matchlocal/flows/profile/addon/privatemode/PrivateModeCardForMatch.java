/*
 * Builds the Private Mode add-on card for a UserProfile, with the same status-driven description,
 * availability, icon tint and click routing as the Profile-based card. Deselection opens
 * SettingsActivity for a result from any setting state, or the purchase screen from
 * ELIGIBLE_TO_PURCHASE, and then always tracks an analytics event. Pronoun wording comes from
 * CurrentUser.isMale(), so it follows the current user and not the shown profile.
 */
package com.zentafen.matchlocal.flows.profile.addon.privatemode;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.flows.profile.addon.G4AddOnItem;
import com.zentafen.matchlocal.flows.settings.SettingsActivity;
import com.zentafen.matchlocal.flows.subscription.PrivateModePurchaseActivity;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

public class PrivateModeCardForMatch extends G4AddOnItem {
    /**
     * Fixed at construction; a null value makes every switch throw NullPointerException.
     */
    private PrivateModeStatus status;

    public PrivateModeCardForMatch(PrivateModeStatus status, int imageResource, Context context, UserProfile profile) {
        super(context, imageResource, profile);
        this.status = status;
    }

    @Override
    protected void onSelected() {
        Analytics.trackEvent("_baseprofileview_PrivateModeMiniCard_Clicked");
    }

    @Override
    protected CharSequence getDescription() {
        // ELIGIBLE_TO_PURCHASE is the only HTML-parsed text; the setting states pick he or she
        // strings using CurrentUser.isMale().
        switch (status) {
            case ELIGIBLE_TO_PURCHASE:
                return Html.fromHtml(getString(R.string.match_private_mode_learn_more));
            case SETTING_OFF:
                return getString(CurrentUser.isMale() ? R.string.match_private_mode_off_he : R.string.match_private_mode_off_she);
            case SETTING_ON_AND_PROFILE_VISIBLE:
                return getString(CurrentUser.isMale() ? R.string.match_private_mode_see_you_he : R.string.match_private_mode_see_you_she);
            case SETTING_ON_AND_PROFILE_NOT_VISIBLE:
                return getString(CurrentUser.isMale() ? R.string.match_private_mode_on_he : R.string.match_private_mode_on_she);
            default:
                throw new RuntimeException("Couldn't find expanded card status for MatchPrivateMode:" + status);
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.match_private_mode);
    }

    @Override
    protected void onDeselected() {
        switch (status) {
            case SETTING_OFF:
            case SETTING_ON_AND_PROFILE_VISIBLE:
            case SETTING_ON_AND_PROFILE_NOT_VISIBLE:
                // The cast needs getContext() to be a BaseActivity, or it throws
                // ClassCastException. Request code 1011 is what that activity's onActivityResult
                // receives.
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                ((BaseActivity) getContext()).startActivityForResult(intent, 1011);
                break;
            case ELIGIBLE_TO_PURCHASE:
                PrivateModePurchaseActivity.start(getContext());
                break;
        }
        // Tracked after the switch, so it follows either launch.
        Analytics.trackEvent("_baseprofileview_PrivateModeExpandedCard_Clicked");

    }

    @Override
    protected boolean isAvailable() {
        // Only ELIGIBLE_TO_PURCHASE returns true.
        switch(status) {
            case ELIGIBLE_TO_PURCHASE:
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean isIconColorFixed() {
        boolean result = super.isIconColorFixed();
        // The hidden-profile setting state alone turns the fixed color off; every other status
        // returns the base value.
        if (status == PrivateModeStatus.SETTING_ON_AND_PROFILE_NOT_VISIBLE) {
            result = false;
        }
        return result;
    }
}
