/*
 * Builds the Match Me add-on card for a Profile, taking its title, description, availability and
 * click handling from the MatchMeStatus given to the constructor. The status never changes after
 * construction. getTitle, getDescription, isAvailable and onDeselected all switch on it.
 * onDeselected asks isAvailable before acting, so only an ELIGIBLE card starts the Match Me
 * purchase for the shown profile's user id. The selected and deselected handlers both record
 * analytics events.
 */
package com.zentafen.matchlocal.flows.profile.addon.matchme;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.flows.messaging.notifications.MessageDateParser;
import com.zentafen.matchlocal.flows.profile.addon.AddOnItem;
import com.zentafen.matchlocal.flows.subscription.SubscriptionHelper;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

/**
 * Match Me card
 */
public class MatchMeCard extends AddOnItem {
    /**
     * Set once in the constructor and never reassigned; a null status makes each switch below
     * throw NullPointerException.
     */
    private MatchMeStatus status;

    public MatchMeCard(MatchMeStatus status, int imageResource, Context context, Profile profile) {
        super(context, imageResource, profile);
        this.status = status;
    }

    @Override
    protected CharSequence getTitle() {
        int title;

        // Matched and rated statuses share the matched title; ELIGIBLE, NOTELIGIBLE and the
        // default all use the plain Match Me title.
        switch (this.status) {
            case ELIGIBLE:
            case NOTELIGIBLE:
                title = R.string.match_me;
                break;
            case MATCHED:
            case RATEDYES:
            case RATEDNO:
                title = R.string.match_me_matched;
                break;
            default:
                title = R.string.match_me;
                break;
        }

        return getString(title);
    }

    @Override
    protected CharSequence getDescription() {
        // Only MATCHED, RATEDNO, RATEDYES and ELIGIBLE have a description; any other status
        // reaches the default and throws RuntimeException.
        switch (this.status) {
            case MATCHED:
                // MATCHED puts the formatted Match Me end date above its text; the two rated cases
                // use the rated date instead, with he or she wording picked by isMale().
                return joinLines(MessageDateParser.formatDate(getProfile().getMatchMeEndDate()), getString(R.string.match_me_delivered));
            case RATEDNO:
                return joinLines(MessageDateParser.formatDate(getProfile().getMatchMeRatedDate()), getString(isMale() ? R.string.he_match_me_rated_no: R.string.she_match_me_rated_no));
            case RATEDYES:
                return joinLines(MessageDateParser.formatDate(getProfile().getMatchMeRatedDate()), getString(isMale() ? R.string.he_match_me_rated_yes: R.string.she_match_me_rated_yes));
            case ELIGIBLE:
                // The learn-more string is parsed as HTML, so this case returns styled text rather
                // than a plain String.
                return Html.fromHtml(getString(isMale() ? R.string.match_me_him_learn_more : R.string.match_me_her_learn_more));
            default:
                throw new RuntimeException("Couldn't find expanded card status for MatchMeStatus:" + status);
        }
    }

    /**
     * Puts line1 above line2 with a newline between them, and drops line1 when it is null or
     * empty. For example, "A" and "B" give "A\nB", while "" and "B" give just "B".
     */
    private String joinLines(String line1, String line2) {
        if (TextUtils.isEmpty(line1)) {
            return line2;
        } else {
            return line1 + "\n" + line2;
        }
    }

    @Override
    protected void onSelected() {
        Analytics.trackEvent("_baseprofileview_MatchMeMiniCard_Clicked");
    }

    @Override
    protected void onDeselected() {
        // This event is recorded on every call, whether or not a purchase is started.
        Analytics.trackEvent("_baseprofileview_MatchMeExpandedCard_Clicked");
        if (isAvailable()) {
            SubscriptionHelper.startMatchMePurchase(getContext(), getProfile().getUserId());
        }
    }

    @Override
    protected boolean isAvailable() {
        // Only ELIGIBLE is available; onDeselected uses this answer to decide whether to open the
        // purchase.
        switch(status) {
            case ELIGIBLE:
                return true;
            default:
                return false;
        }
    }
}
