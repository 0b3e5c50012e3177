/*
 * Gson model of the survey status that both UserSurveyApi calls return. Every field is a String,
 * including shouldShow, maxResults and totalItems, so callers compare text rather than booleans or
 * numbers.
 */
package com.zentafen.android.networklib.model

import com.google.gson.annotations.SerializedName
import com.zentafen.android.networklib.model.response.BaseResponse

/**
 * Declared as a data class, but equals, hashCode and toString are written out below and replace
 * the generated ones. copy and the componentN functions are still generated.
 */
data class UserSurveyResult (@SerializedName("surveyId") val surveyId: String = "",
                             @SerializedName("shouldShow") val shouldShow: String = "",
                             @SerializedName("maxResults") val maxResults: String = "",
                             @SerializedName("totalItems") val totalItems: String = "") : BaseResponse() {

    /**
     * Compares only the four declared properties and ignores any state inherited from
     * BaseResponse, so results that differ only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is UserSurveyResult -> surveyId == other.surveyId &&
                    shouldShow == other.shouldShow &&
                    maxResults == other.maxResults &&
                    totalItems == other.totalItems
            else -> false
        }
    }

    /**
     * Hashes the same four properties as equals, combining them with a factor of 31.
     */
    override fun hashCode(): Int {
        var result = surveyId.hashCode()
        result = 31 * result + shouldShow.hashCode()
        result = 31 * result + maxResults.hashCode()
        result = 31 * result + totalItems.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserSurveyResult(surveyId=$surveyId, shouldShow=$shouldShow, maxResults=$maxResults, totalItems=$totalItems)"
    }



}
