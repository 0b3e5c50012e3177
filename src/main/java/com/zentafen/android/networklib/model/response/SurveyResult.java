/*
 * Holds the "success" flag of a survey post, which SurveyResponse inherits; an absent key reads as
 * false.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to posting onboarding survey answers.
 */
public class SurveyResult extends BaseResponse {

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
