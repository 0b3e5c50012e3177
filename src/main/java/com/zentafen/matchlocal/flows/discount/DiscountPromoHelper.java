/*
 * Tracks a subscription discount promotion through a single promo code string kept in
 * PreferenceStore. onSubscriptionResponse overwrites that code from a response event, and
 * isDiscountPromoActive, getDiscountPercent and getPromoCode read it back on every call. A
 * promotion counts only for non-premium users whose stored code equals one of two recognised
 * values. isDiscountShownToday separately limits display to once a day through AppPreferences.
 */
package com.zentafen.matchlocal.flows.discount;

import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.SubscriptionDiscountResponseEvent;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.util.PreferenceStore;

import java.util.Calendar;
import java.util.Date;

public class DiscountPromoHelper {

    private static final String SUBSCRIPTION_DISCOUNT_PROMO_PREF_KEY = "sub.discount.promo";

    public static boolean isDiscountPromoActive() {
        // When nothing is stored, the code reads as the empty string, which matches neither value,
        // so the promo is inactive.
        return (!CurrentUser.isPremium()
                && "1217".equals(PreferenceStore.getInstance(MatchApplication.getInstance()).getString(SUBSCRIPTION_DISCOUNT_PROMO_PREF_KEY, "")))
                || (!CurrentUser.isPremium()
                && "10110".equals(PreferenceStore.getInstance(MatchApplication.getInstance()).getString(SUBSCRIPTION_DISCOUNT_PROMO_PREF_KEY, "")));
    }

    public static boolean isDiscountShownToday() {
        long timeStamp = System.currentTimeMillis();
        Date placeholderDate = new Date(timeStamp);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(placeholderDate);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        // The first call on a new day records that day and returns false; later calls on the same
        // day return true. Only the day of year is compared, so day 45 matches a stored 45 from
        // any year.
        if (dayOfYear != AppPreferences.getSubscriptionDiscountDisplayDay()) {
            AppPreferences.setSubscriptionDiscountDisplayDay(dayOfYear);
            return false;
        } else {
            return true;
        }
    }

    public static int getDiscountPercent() {
        // Uses the same checks as isDiscountPromoActive: 25 or 50 for the two codes, and 0 when
        // the user is premium or the code matches neither.
        if (!CurrentUser.isPremium() && "1217".equals(PreferenceStore.getInstance(MatchApplication.getInstance()).getString(SUBSCRIPTION_DISCOUNT_PROMO_PREF_KEY, "")))  {
            return 25;
        } else if (!CurrentUser.isPremium() && "10110".equals(PreferenceStore.getInstance(MatchApplication.getInstance()).getString(SUBSCRIPTION_DISCOUNT_PROMO_PREF_KEY, ""))) {
            return 50;
        } else {
            return 0;
        }
    }

    public static String getPromoCode() {
        return PreferenceStore.getInstance(MatchApplication.getInstance()).getString(SUBSCRIPTION_DISCOUNT_PROMO_PREF_KEY, "");
    }

    public static void onSubscriptionResponse(SubscriptionDiscountResponseEvent event) {
        Logger.debug(DiscountPromoHelper.class.getSimpleName(), "onSubscriptionResponseReceived: " + event.getPromoCode());
        // Replaces any earlier code, so every later read reflects the most recent response.
        PreferenceStore.getInstance(MatchApplication.getInstance()).putString(SUBSCRIPTION_DISCOUNT_PROMO_PREF_KEY, event.getPromoCode());
    }
}
