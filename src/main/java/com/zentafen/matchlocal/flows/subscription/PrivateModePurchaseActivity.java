/*
 * Fills in the shared add-on purchase flow for the private-mode add-on: launcher, request code,
 * rate-card path segment and viewed event.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.content.Context;

/** Private Mode add-on purchase on the site's web rate card. */
public class PrivateModePurchaseActivity extends AddOnPurchaseActivity {

    /**
     * Differs from the other add-on's code (721), so one onActivityResult can tell the two
     * purchases apart.
     */
    static final int REQUEST_CODE = 722;

    public static void start(Context context) {
        start(context, PrivateModePurchaseActivity.class, REQUEST_CODE);
    }

    @Override
    protected String addOn() {
        return "privateMode";
    }

    @Override
    protected String rateCardViewedEvent() {
        return "_PrivateMode_RateCard_Viewed";
    }
}
