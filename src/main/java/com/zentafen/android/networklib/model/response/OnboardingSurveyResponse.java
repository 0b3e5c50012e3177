package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.Question;
import java.util.List;

/**
 * Onboarding survey for one screen.
 */
public class OnboardingSurveyResponse extends BaseResponse {

    @SerializedName("screenName")
    private String screenName;
    @SerializedName("questions")
    private List<Question> questions;

    public String getScreenName() {
        return screenName;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
