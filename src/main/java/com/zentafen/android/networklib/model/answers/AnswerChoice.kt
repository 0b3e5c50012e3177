/*
 * Holds one chosen answer id for a question and whether the user marked it most influential.
 */
package com.zentafen.android.networklib.model.answers

import com.google.gson.annotations.SerializedName

class AnswerChoice {

    @SerializedName("AnswerId")
    var answerId: Int? = null

    @SerializedName("MostInfluential")
    var mostInfluential: Boolean? = null

}
