package com.zentafen.matchlocal.flows.boost;

import android.app.Activity;
import android.util.Log;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.User;
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent;
import com.zentafen.matchlocal.prefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * Boost (Top Spot) entry points outside the Me tab.
 */
public final class BoostHelper {

    private static final String TAG = "BoostHelper";

    private BoostHelper() {
    }

    /**
     * Starts a boost for the signed-in member. The start itself is asynchronous
     * (TopSpotStartRequestEvent, answered by TopSpotStartResponseEvent); a member whose profile is
     * not eligible for Top Spot is not boosted.
     */
    public static final class BoostLauncher {

        private BoostLauncher() {
        }

        public static void launch(Activity activity, User user, String source) {
            if (activity == null || activity.isFinishing() || user == null) {
                return;
            }
            Profile profile = AppPreferences.getCurrentUserProfile();
            if (profile == null || !profile.isEligibleForTopSpot()) {
                Log.d(TAG, "boost not started, profile not eligible; source=" + source);
                return;
            }
            Log.d(TAG, "boost started from " + source);
            EventBus.getDefault().post(new TopSpotStartRequestEvent());
        }
    }
}
