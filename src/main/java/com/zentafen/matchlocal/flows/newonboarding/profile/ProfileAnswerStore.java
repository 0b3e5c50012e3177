package com.zentafen.matchlocal.flows.newonboarding.profile;

import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers given during onboarding, by the question's form key. Each answer is kept for the rest
 * of the flow and saved to the member's profile at once (OnboardingProfileRequestEvent, a patch of
 * that one answer).
 */
public final class ProfileAnswerStore {
    private static final Map<String, String> answers = new LinkedHashMap<>();

    private ProfileAnswerStore() {
    }

    /** Keeps and saves one answer; a null value saves an empty answer. */
    public static void put(String formKey, String value) {
        if (formKey == null) {
            return;
        }
        String stored = value == null ? "" : value;
        synchronized (answers) {
            answers.put(formKey, stored);
        }
        EventBus.getDefault().post(new OnboardingProfileRequestEvent(
                Collections.singletonList(new OnboardingProfileRequestEvent.Answer(formKey, stored)), false));
    }

    /** The answer given for the form key in this flow, or null. */
    public static String get(String formKey) {
        synchronized (answers) {
            return answers.get(formKey);
        }
    }

    public static void clear() {
        synchronized (answers) {
            answers.clear();
        }
    }
}
