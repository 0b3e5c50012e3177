package com.zentafen.matchlocal.flows.topspot;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;

/**
 * Offer shown when the member has no Boost left: Boosts come with a subscription, so the offer
 * leads to the subscription screen.
 */
public final class TopSpotPurchaseView {

    private TopSpotPurchaseView() {
    }

    /**
     * @param fromBanner true when opened from the landing banner rather than the Me screen
     */
    public static void show(final Activity activity, boolean fromBanner) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message = CurrentUser.isPremium()
                ? "You have used all your Boosts. Upgrade your subscription to get more."
                : "Subscribe to get a Boost and be the top profile in your area for 30 minutes.";
        new AlertDialog.Builder(activity)
                .setTitle("Get a Boost")
                .setMessage(message)
                .setPositiveButton("Continue", (dialog, which) -> {
                    Intent intent = new Intent(activity, SubscriptionActivity.class);
                    intent.putExtra("SUBSCRIBE_SOURCE", fromBanner ? "TopSpotBanner" : "TopSpotMe");
                    activity.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
