package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.Question;
import java.util.List;

/**
 * Onboarding survey for one screen; the first survey endpoint's answer, which carries the same
 * payload as the V2 one, so the onboarding screen reads either as a {@link SurveyResponse}.
 */
public class OnboardingSurveyResponse extends SurveyResponse {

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
