package com.zentafen.matchlocal.cache;

import com.zentafen.matchlocal.logging.Logger;

import io.realm.Realm;

/**
 * The member data cached on the device (the Realm database: profiles, matches, counts, phone
 * connections, locations, A/B tests). Cleared when the member signs out so the next member sees
 * none of it.
 */
public final class DeviceCache {

    private static final String TAG = DeviceCache.class.getSimpleName();

    private DeviceCache() {
    }

    /** Deletes every cached object; a Realm that cannot be opened has nothing to clear. */
    public static void clear() {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> r.deleteAll());
        } catch (Throwable t) {
            Logger.w(TAG, "Device cache not cleared: " + t.getMessage());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
