/*
 * Request body for postUserSurvey: a survey id, an action type and an optional list of question
 * answers, with value equality over all three.
 */
package com.zentafen.android.networklib.model

import com.google.gson.annotations.SerializedName

class UserSurveyRequest(
        @SerializedName(value = "surveyId") val surveyId: String,
        @SerializedName(value = "actionType") val actionType: String,
        @SerializedName(value = "responses") val userSurveyResponses: List<UserSurveyResponse>?) {

    /**
     * The response lists are compared element by element, in order, through
     * UserSurveyResponse.equals.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is UserSurveyRequest -> surveyId == other.surveyId &&
                    actionType == other.actionType &&
                    userSurveyResponses == other.userSurveyResponses
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = surveyId.hashCode()
        result = 31 * result + actionType.hashCode()
        // A null list hashes to 0, which matches equals treating two null lists as equal.
        result = 31 * result + (userSurveyResponses?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The text labels differ from the class and property names: it prints UserSurvey and
        // userSurveyResponseList.
        return "UserSurvey(surveyId=$surveyId, actionType=$actionType, userSurveyResponseList=$userSurveyResponses)"
    }
}
