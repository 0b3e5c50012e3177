package com.zentafen.matchlocal.events;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves onboarding answers to the member's profile: all of them for a new profile, else only
 * the changed ones.
 */
public class OnboardingProfileRequestEvent extends BaseRequestEvent<Object> {

    private final List<Answer> answers;
    private final boolean newProfile;

    public OnboardingProfileRequestEvent(List<Answer> answers, boolean newProfile) {
        this.answers = answers == null ? new ArrayList<Answer>() : answers;
        this.newProfile = newProfile;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public boolean isNew() {
        return newProfile;
    }

    /**
     * One answer: the question's key and the chosen value.
     */
    public static class Answer {
        private final String key;
        private final String value;

        public Answer(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
