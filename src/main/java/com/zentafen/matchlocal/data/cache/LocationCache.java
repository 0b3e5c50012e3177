package com.zentafen.matchlocal.data.cache;

import com.zentafen.android.networklib.model.LocationWithoutZipCode;
import com.zentafen.android.networklib.model.MatchLocation;

import io.realm.Realm;

/**
 * The member's location as cached in Realm: the last known location (with postal code) and, where
 * no postal code is known, the location without one. Each is null until one was stored.
 */
public final class LocationCache {

    private LocationCache() {
    }

    /** The cached location, or null. */
    public static MatchLocation getLocation(Realm realm) {
        return realm.where(MatchLocation.class).findFirst();
    }

    /** The location last stored for the member: the same cached record as getLocation. */
    public static MatchLocation getLastKnownLocation(Realm realm) {
        return getLocation(realm);
    }

    /** The location sent with a search or session: the same cached record as getLocation. */
    public static MatchLocation getMatchLocation(Realm realm) {
        return getLocation(realm);
    }

    /** The cached location without a postal code, or null. */
    public static LocationWithoutZipCode getLocationWithoutZipCode(Realm realm) {
        return realm.where(LocationWithoutZipCode.class).findFirst();
    }
}
