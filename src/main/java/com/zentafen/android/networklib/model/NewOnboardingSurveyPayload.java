/*
 * A Realm-stored onboarding section as parsed by Gson: an int section type and a RealmList of
 * questions, both read through getters.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One section of the onboarding survey: its type and questions.
 */
public class NewOnboardingSurveyPayload extends RealmObject {

    /**
     * The section type is an int code, 0 when absent.
     */
    @SerializedName("sectionType")
    private int sectionType;
    @SerializedName("questions")
    private RealmList<Question> questionList;

    public int getSectionType() {
        return sectionType;
    }

    public RealmList<Question> getQuestionList() {
        return questionList;
    }
}
