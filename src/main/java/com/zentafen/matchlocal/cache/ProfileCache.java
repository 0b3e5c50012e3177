/*
 * Wipes cached profile, preference and recommendation data from the default Realm in one
 * transaction.
 */
package com.zentafen.matchlocal.cache;

import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.android.networklib.model.messaging.CachedLocationPreference;
import com.zentafen.android.networklib.model.counts.CachedMatchPreference;
import com.zentafen.android.networklib.model.messaging.CachedSearchPreference;
import com.zentafen.android.networklib.model.interactions.CachedRecommendation;

import io.realm.Realm;

public class ProfileCache {

    public static void clear() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(ProfileCache::deleteAllProfiles);
        } catch (Exception ignored) {
        }
    }

    /**
     * All six deletes share the transaction opened by clear, so if any throws, executeTransaction
     * cancels the whole batch and the ignored exception leaves every class untouched;
     * OnboardingProfile is also removed here, as OnboardingProfileCache.clear does alone.
     */
    private static void deleteAllProfiles(Realm realm) {

        // Onboarding
        realm.delete(OnboardingProfile.class);

        realm.delete(SearchProfile.class);
        realm.delete(CachedSearchPreference.class);
        realm.delete(CachedMatchPreference.class);
        realm.delete(CachedLocationPreference.class);
        realm.delete(CachedRecommendation.class);
    }

}
