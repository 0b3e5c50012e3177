/*
 * Deletes every TopSpotImpression from the default Realm in one transaction; any exception is
 * ignored, so a failed clear leaves the impressions stored.
 */
package com.zentafen.matchlocal.cache;

import com.zentafen.android.networklib.model.TopSpotImpression;

import io.realm.Realm;

public class TopSpotImpressionCache {

    public static void clear() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(TopSpotImpressionCache::deleteImpressions);
        } catch (Exception ignored) {
        }
    }

    private static void deleteImpressions(Realm realm) {
        realm.delete(TopSpotImpression.class);
    }
}
