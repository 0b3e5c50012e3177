/*
 * Deletes every cached EditProfileSurveyPayload from the default Realm in one transaction; any
 * failure, including opening Realm, is swallowed and leaves the data in place.
 */
package com.zentafen.matchlocal.cache;

import com.zentafen.android.networklib.model.EditProfileSurveyPayload;

import io.realm.Realm;

public final class EditProfileSurveyCache {

    public static final String TAG = "j";

    private EditProfileSurveyCache() {
    }

    public static void clear() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(EditProfileSurveyCache::deleteEditProfileSurvey);
        } catch (Exception ee) {
            // ignore
        }
    }

    private static void deleteEditProfileSurvey(Realm realm) {
        realm.delete(EditProfileSurveyPayload.class);
    }
}
