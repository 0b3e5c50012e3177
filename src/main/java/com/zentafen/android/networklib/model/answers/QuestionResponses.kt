/*
 * Wraps a list of per-question answer sets sent as one profile-answers payload.
 */
package com.zentafen.android.networklib.model.answers

import com.google.gson.annotations.SerializedName

class QuestionResponses {

    @SerializedName("Responses")
    var responses: List<QuestionAnswers>? = null
}
