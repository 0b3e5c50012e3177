/*
 * Realm-persisted profile question that Gson also fills from JSON, so each field serves both as
 * stored data and as a server key. Setters exist only for some fields; the rest change only
 * through parsing. On a managed instance, the setters must run inside a Realm write transaction.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A profile question with its answers (edit profile, onboarding, search filter).
 */
public class Question extends RealmObject {

    @SerializedName("questionId")
    private int questionId;
    @SerializedName("questionText")
    private String questionText;
    @SerializedName("displayTitle")
    private String displayTitle;
    @SerializedName("formKey")
    private String formKey;
    /**
     * Numeric type code passed through as received; nothing here interprets it.
     */
    @SerializedName("questionType")
    private int questionType;
    /**
     * Length bounds default to 0 when absent, and no check keeps the minimum at or below the
     * maximum.
     */
    @SerializedName("minimumLength")
    private int minimumLength;
    @SerializedName("maximumLength")
    private int maximumLength;
    @SerializedName("isMultipleChoice")
    private boolean multipleChoice;
    /**
     * Answer choices held in a RealmList so they can be stored with the question; this class keeps
     * no link between the list and multipleChoice and checks no selection against it.
     */
    @SerializedName("answers")
    private RealmList<Answer> answerList;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public int getQuestionType() {
        return questionType;
    }

    public int getMinimumLength() {
        return minimumLength;
    }

    public void setMinimumLength(int minimumLength) {
        this.minimumLength = minimumLength;
    }

    public int getMaximumLength() {
        return maximumLength;
    }

    public void setMaximumLength(int maximumLength) {
        this.maximumLength = maximumLength;
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    public RealmList<Answer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(RealmList<Answer> answerList) {
        this.answerList = answerList;
    }
}
