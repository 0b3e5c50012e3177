/*
 * Stores and reads the onboarding survey payload and the seek-height object in the default Realm.
 * Each save runs a transaction that first deletes every stored object of that class and then
 * copies the new one in, so findFirst in the getters returns the latest saved value. Readers
 * return false or null when nothing is stored or the query throws, and clear drops both classes
 * together.
 */
package com.zentafen.matchlocal.cache;

import com.zentafen.android.networklib.model.NewOnboardingSeekHeightRealmObject;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayload;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayloadRealmObject;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.logging.Logger;

import io.realm.Realm;
import io.realm.RealmList;

public final class OnboardingCache {

    public static final String TAG = "i";

    /**
     * Any exception while opening or querying leaves exists false, so a failure reads the same as
     * an empty cache.
     */
    public static boolean hasSurveyPayload() {
        boolean exists = false;
        try (Realm realm = Realm.getDefaultInstance()) {
            exists = realm.where(NewOnboardingSurveyPayloadRealmObject.class).findFirst() != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, "exists " + exists);
        return exists;
    }

    /**
     * Returns null when nothing is stored or the query throws.
     */
    public static NewOnboardingSurveyPayloadRealmObject getSurveyPayload() {
        NewOnboardingSurveyPayloadRealmObject cache = null;
        try {
            cache = Realm.getDefaultInstance().where(NewOnboardingSurveyPayloadRealmObject.class).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, "getOnboardingSurveyPayload " + cache);
        return cache;
    }


    /**
     * Looks in the first section whose type is 1 and returns the question at position questionId
     * in its list, so the argument is an index rather than a matched id; null when no payload is
     * stored or no section has type 1.
     */
    public static Question getQuestion(int questionId) {
        NewOnboardingSurveyPayloadRealmObject surveyPayload = getSurveyPayload();
        if (surveyPayload == null) {
            return null;
        }
        RealmList<NewOnboardingSurveyPayload> payloadList = surveyPayload.getNewOnboardingSurveyPayloadList();
        for (int i = 0; i < payloadList.size(); i++) {
            NewOnboardingSurveyPayload payload = payloadList.get(i);
            if (payload.getSectionType() == 1) {
                return payload.getQuestionList().get(questionId);
            }
        }

        return null;
    }


    /**
     * A null payload is only logged. Errors in the transaction are logged, and executeTransaction
     * cancels it, so the previous payload stays stored.
     */
    public static void saveSurveyPayload(final NewOnboardingSurveyPayloadRealmObject cachedOnboardingSurveyPayload) {
        if (cachedOnboardingSurveyPayload != null) {
            Logger.info(TAG, "saveOnboardingSurveyPayload ");
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(whichRealm -> writeSurveyPayload(cachedOnboardingSurveyPayload, whichRealm));
            } catch (Exception e) {
                Logger.error(TAG, "saveOnboardingSurveyPayload failed: " + e.getMessage());
            }
        } else {
            Logger.info(TAG, "saveOnboardingSurveyPayload - ignored");
        }
    }

    /**
     * Deleting before the copy keeps at most one payload object, which is why getSurveyPayload can
     * use findFirst.
     */
    private static void writeSurveyPayload(NewOnboardingSurveyPayloadRealmObject cachedOnboardingSurveyPayload, Realm realm) {
        realm.delete(NewOnboardingSurveyPayloadRealmObject.class);
        realm.copyToRealm(cachedOnboardingSurveyPayload);
    }

    /**
     * Same rules as saveSurveyPayload: null is ignored and a failed transaction keeps the earlier
     * seek height.
     */
    public static void saveSeekHeight(final NewOnboardingSeekHeightRealmObject cachedOnboardingSeekHeight) {
        if (cachedOnboardingSeekHeight != null) {
            Logger.info(TAG, "saveSeekHeight ");
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(whichRealm -> writeSeekHeight(cachedOnboardingSeekHeight, whichRealm));
            } catch (Exception e) {
                Logger.error(TAG, "saveSeekHeight failed: " + e.getMessage());
            }
        } else {
            Logger.info(TAG, "saveSeekHeight - ignored");
        }
    }

    private static void writeSeekHeight(NewOnboardingSeekHeightRealmObject cachedOnboardingSeekHeight, Realm realm) {
        realm.delete(NewOnboardingSeekHeightRealmObject.class);
        realm.copyToRealm(cachedOnboardingSeekHeight);
    }

    /**
     * Get the latest cached seek height object.
     *
     * @return {@link NewOnboardingSeekHeightRealmObject}
     */
    public static NewOnboardingSeekHeightRealmObject getSeekHeight() {
        NewOnboardingSeekHeightRealmObject cache = null;
        try {
            cache =
                    Realm.getDefaultInstance().where(NewOnboardingSeekHeightRealmObject.class).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, "getSeekHeight " + cache);
        return cache;
    }

    /**
     * Both classes are deleted in one transaction, so a failure removes neither.
     */
    public static void clear() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(OnboardingCache::clearSurveyRealm);
        } catch (Exception e) {
            Logger.error(TAG, "doClear failed: " + e.getMessage());
        }
    }

    private static void clearSurveyRealm(Realm realm) {
        realm.delete(NewOnboardingSurveyPayloadRealmObject.class);
        realm.delete(NewOnboardingSeekHeightRealmObject.class);
    }
}
