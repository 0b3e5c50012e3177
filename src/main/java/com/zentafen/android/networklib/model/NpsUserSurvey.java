package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.BaseResponse;

/**
 * Whether the NPS survey is to be shown ("true"/"false" string as the server sends it).
 */
public class NpsUserSurvey extends BaseResponse {

    @SerializedName("surveyId")
    private String surveyId;
    @SerializedName("shouldShow")
    private String shouldShow;

    public String getSurveyId() {
        return surveyId;
    }

    public String getShouldShow() {
        return shouldShow;
    }
}
