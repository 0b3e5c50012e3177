/*
 * Extends SurveyResult, so one answer gives both the inherited "success" flag and the question
 * payloads from "payload"; getPayloadList returns null without that key.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayload;
import io.realm.RealmList;

/**
 * The onboarding survey: its question payloads.
 */
public class SurveyResponse extends SurveyResult {

    @SerializedName("payload")
    private RealmList<NewOnboardingSurveyPayload> payloadList;

    public RealmList<NewOnboardingSurveyPayload> getPayloadList() {
        return payloadList;
    }
}
