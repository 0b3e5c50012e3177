/*
 * Decides whether the current user qualifies. The user must not be premium, the resub feature flag
 * must equal 1, and the date parsed from CurrentUser.getPhotoUrl must lie more than 14 and fewer
 * than 1500 whole days in the past. A null string or any exception during parsing leaves the
 * answer false.
 */
package com.zentafen.matchlocal.flows.resubwow;

import com.zentafen.android.networklib.common.DateParser;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.FeatureFlags;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ResubEligibility {
    private static final String TAG = "a";

    private ResubEligibility() {
    }

    public static boolean isEligible() {
        boolean isEligible = false;

        String creationDate = CurrentUser.getPhotoUrl();
        if (creationDate != null && !CurrentUser.isPremium() && FeatureFlags.getResubWowFlag() == 1) {
            try {
                Date createDate = DateParser.parse(creationDate);

                long differenceInDays = daysBetween(createDate, new Date());

                if (differenceInDays > 14 && differenceInDays < 1500) {
                    isEligible = true;
                }
            } catch (Exception ignore) {
            }
        }

        return isEligible;
    }

    /**
     * Gives whole days from date1 to date2, truncated. For example, 14 days 23 hours gives 14,
     * which fails the over-14 check, while 15 days passes. A date1 after date2 yields a negative
     * count.
     */
    private static long daysBetween(Date date1, Date date2) {
        long diff = date2.getTime() - date1.getTime();
        long dayDiff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        return dayDiff;
    }
}
