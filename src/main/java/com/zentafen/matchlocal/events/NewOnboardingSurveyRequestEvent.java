package com.zentafen.matchlocal.events;

/**
 * Asks for the onboarding survey of a member. The request code set by the asking screen comes
 * back with the response, so the screen can tell its own request apart.
 */
public class NewOnboardingSurveyRequestEvent extends BaseRequestEvent<NewOnboardingSurveyResponseEvent> {

    private final int profileId;
    private final String screenName;
    private final String gender;
    private int requestCode;

    /**
     * @param profileId the member's profile id as the user model carries it (a number in text)
     * @param gender the member's and the sought gender, for example "MF"
     */
    public NewOnboardingSurveyRequestEvent(String profileId, String screenName, String gender) {
        this.profileId = Integer.parseInt(profileId);
        this.screenName = screenName;
        this.gender = gender;
    }

    public int getProfileId() {
        return profileId;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getGender() {
        return gender;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
