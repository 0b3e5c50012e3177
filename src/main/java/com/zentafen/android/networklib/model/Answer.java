/*
 * Realm-stored answer to a profile question, filled by Gson through the annotated JSON keys. It
 * holds the display text, the server value and its integer form, a sequence, a hint and flags.
 * Text, values and both selection flags have setters, so they can be changed after parsing.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * One answer of a profile question. answerValue is the server value, intValue its numeric form.
 */
public class Answer extends RealmObject {

    @SerializedName("answerText")
    private String answerText;
    @SerializedName("answerValue")
    private String answerValue;
    @SerializedName("intValue")
    private int intValue;
    @SerializedName("sequence")
    private int sequence;
    @SerializedName("hintText")
    private String hintText;
    @SerializedName("isDefault")
    private boolean isDefault;
    /**
     * The JSON key "isSelected" maps to this field, so setSelected changes what Gson writes back
     * under that key.
     */
    @SerializedName("isSelected")
    private boolean selected;
    /**
     * Without an annotation, Gson reads and writes this under its own field name. Realm keeps it
     * apart from selected, so a filter choice leaves the profile selection unchanged.
     */
    private boolean selectedInFilter;

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public int getSequence() {
        return sequence;
    }

    public String getHintText() {
        return hintText;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectedInFilter() {
        return selectedInFilter;
    }

    public void setSelectedInFilter(boolean selectedInFilter) {
        this.selectedInFilter = selectedInFilter;
    }
}
