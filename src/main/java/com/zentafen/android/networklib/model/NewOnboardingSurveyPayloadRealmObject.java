/*
 * Wraps the list of onboarding sections in one Realm object, so the whole survey is stored and
 * read back as a unit.
 */
package com.zentafen.android.networklib.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The onboarding survey kept in Realm between launches.
 */
public class NewOnboardingSurveyPayloadRealmObject extends RealmObject {

    private RealmList<NewOnboardingSurveyPayload> newOnboardingSurveyPayloadList;

    /**
     * Realm creates instances through this public no-argument constructor.
     */
    public NewOnboardingSurveyPayloadRealmObject() {
    }

    /**
     * Keeps the given list as it is. Passing null leaves the object with no sections.
     */
    public NewOnboardingSurveyPayloadRealmObject(RealmList<NewOnboardingSurveyPayload> newOnboardingSurveyPayloadList) {
        this.newOnboardingSurveyPayloadList = newOnboardingSurveyPayloadList;
    }

    public RealmList<NewOnboardingSurveyPayload> getNewOnboardingSurveyPayloadList() {
        return newOnboardingSurveyPayloadList;
    }
}
