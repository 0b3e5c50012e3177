package com.zentafen.matchlocal.flows.messaging.core;

import com.zentafen.matchlocal.appbase.ActivityComponent;
import com.zentafen.matchlocal.cache.SessionComponent;
import com.zentafen.matchlocal.feature.FeatureToggle;
import com.zentafen.matchlocal.flows.coaching.CoachingComponent;

/**
 * Holds what the messaging screens share: the app's event bus owner, the session, the feature
 * toggle (coaching variants) and the coaching state. Set once at start by MatchApplication.
 */
public final class MessagingManager {

    private static MessagingManager instance;

    private final ActivityComponent activityComponent;
    private final SessionComponent sessionComponent;
    private final FeatureToggle featureToggle;
    private final CoachingComponent coachingComponent;

    private MessagingManager(ActivityComponent activityComponent, SessionComponent sessionComponent,
                             FeatureToggle featureToggle, CoachingComponent coachingComponent) {
        this.activityComponent = activityComponent;
        this.sessionComponent = sessionComponent;
        this.featureToggle = featureToggle;
        this.coachingComponent = coachingComponent;
    }

    /** Only the first call takes effect. */
    public static synchronized void init(ActivityComponent activityComponent, SessionComponent sessionComponent,
                                         FeatureToggle featureToggle, CoachingComponent coachingComponent) {
        if (instance == null) {
            instance = new MessagingManager(activityComponent, sessionComponent, featureToggle, coachingComponent);
        }
    }

    /** The manager set by init, or null before init. */
    public static MessagingManager getInstance() {
        return instance;
    }

    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    public SessionComponent getSessionComponent() {
        return sessionComponent;
    }

    public FeatureToggle getFeatureToggle() {
        return featureToggle;
    }

    public CoachingComponent getCoachingComponent() {
        return coachingComponent;
    }

    /** Messaging is available only to a signed-in member. */
    public boolean isMessagingAvailable() {
        return sessionComponent != null && sessionComponent.isSignedIn();
    }
}
