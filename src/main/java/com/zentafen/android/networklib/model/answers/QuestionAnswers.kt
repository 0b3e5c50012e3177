package com.zentafen.android.networklib.model.answers

import com.google.gson.annotations.SerializedName

/**
 * Represents the answers to a profile question.
 *
 *
 * QuestionId is the Id of the Question that was answered.
 */
class QuestionAnswers {

    @SerializedName("QuestionId")
    var questionId: Int? = null

    /**
     * Stays null when the payload has no "Answers" key; it is not an empty list.
     */
    @SerializedName("Answers")
    var answers: List<AnswerChoice>? = null

}
