/*
 * Realm-stored survey section that Gson fills from JSON; the questions array lands in
 * questionList, a RealmList, so the Question objects are persisted together with their section.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A section of the edit-profile survey.
 */
public class Section extends RealmObject {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("questions")
    private RealmList<Question> questionList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RealmList<Question> getQuestionList() {
        return questionList;
    }
}
