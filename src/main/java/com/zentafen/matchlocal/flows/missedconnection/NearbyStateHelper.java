/*
 * Writes the given state straight into the activity's nearbyState field, with no checks.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import com.zentafen.matchlocal.tracking.NearbyState;

public final class NearbyStateHelper {


    public static void setState(NearbyActivity activity, NearbyState nearbyState) {
        activity.nearbyState = nearbyState;
    }


}
