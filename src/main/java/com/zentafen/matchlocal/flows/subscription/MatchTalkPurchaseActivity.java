/*
 * Plugs one add-on into the shared purchase flow by supplying its launcher, its request code, its
 * rate-card path segment and its analytics event name.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.content.Context;

/** Match Phone add-on purchase on the site's web rate card. */
public class MatchTalkPurchaseActivity extends AddOnPurchaseActivity {

    /**
     * Comes back to the caller's onActivityResult only when the launching context is an activity.
     */
    static final int REQUEST_CODE = 721;

    public static void start(Context context) {
        start(context, MatchTalkPurchaseActivity.class, REQUEST_CODE);
    }

    @Override
    protected String addOn() {
        return "matchPhone";
    }

    @Override
    protected String rateCardViewedEvent() {
        return "_MatchPhone_RateCard_Viewed";
    }
}
