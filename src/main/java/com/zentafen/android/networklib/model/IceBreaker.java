/*
 * A read-only holder for one icebreaker's id, question and answer, filled by Gson from the
 * annotated keys. Each getter returns its field unchanged, or null when the key was absent.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A conversation starter question offered in the message dialogs.
 */
public class IceBreaker {

    @SerializedName("id")
    private String id;
    @SerializedName("question")
    private String question;
    @SerializedName("answer")
    private String answer;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
