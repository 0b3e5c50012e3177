/*
 * Finds, or creates when absent, an onboarding profile in a Realm the caller supplies, and deletes
 * every OnboardingProfile from the default Realm.
 */
package com.zentafen.matchlocal.cache;

import com.zentafen.android.networklib.model.OnboardingProfile;

import io.realm.Realm;

public final class OnboardingProfileCache {

    public static final String TAG = "k";

    private OnboardingProfileCache() {
    }

    public static OnboardingProfile getOrCreateProfile(Realm realm) {
        OnboardingProfile profile = null;
        try {
            profile = realm.where(OnboardingProfile.class).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null lookup, from an empty table or a failed query, creates a profile in a transaction
        // opened here, so the caller's realm must not already be in one.
        if (profile == null) {
            realm.beginTransaction();
            profile = realm.createObject(OnboardingProfile.class);
            realm.commitTransaction();
        }
        return profile;
    }

    public static synchronized void clear() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(OnboardingProfileCache::deleteProfile);
        } catch (Exception ee) {
        }
    }

    private static void deleteProfile(Realm realm) {
        realm.delete(OnboardingProfile.class);
    }
}
