/*
 * One question id and answer pair, sent inside UserSurveyRequest and compared and hashed by both
 * fields.
 */
package com.zentafen.android.networklib.model

import com.google.gson.annotations.SerializedName

class UserSurveyResponse (
    @SerializedName("questionId") val questionId: String = "",
    @SerializedName("answer") val answer: String = "") {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is UserSurveyResponse -> questionId == other.questionId &&
                    answer == other.answer
            else -> false
        }
    }

    /**
     * Combines the two field hashes with a factor of 31, in step with equals.
     */
    override fun hashCode(): Int {
        var result = questionId.hashCode()
        result = 31 * result + answer.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserSurveyResponse(questionId=$questionId, answer=$answer)"
    }
}
