package com.zentafen.matchlocal.flows.coaching;

import com.zentafen.matchlocal.util.AppConfig;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.AppPreferences;

/**
 * State of the coaching conversation in the inbox. The coach's first message is shown until the
 * member opens the conversation; from then on the second one is. Analytics events are tracked
 * under the name of the message currently shown.
 */
public class CoachingComponent {

    static final String KEY_MESSAGE_OPENED = "com.zentafen.coaching.message.opened";

    private final AppPreferences preferences;
    private final AppConfig appConfig;

    public CoachingComponent(AppPreferences preferences, AppConfig appConfig) {
        this.preferences = preferences;
        this.appConfig = appConfig;
    }

    /** True once the member has opened the coaching conversation. */
    public boolean isMessageOpened() {
        return preferences.getBoolean(KEY_MESSAGE_OPENED, false);
    }

    /** Records that the coaching conversation was opened, which switches it to the second message. */
    public void onMessageOpened() {
        preferences.putBoolean(KEY_MESSAGE_OPENED, true);
    }

    /**
     * Tracks firstMessageEvent while the first message is shown and secondMessageEvent after the
     * conversation was opened.
     */
    public void trackMessageEvent(String firstMessageEvent, String secondMessageEvent) {
        Analytics.trackEvent(isMessageOpened() ? secondMessageEvent : firstMessageEvent);
    }
}
