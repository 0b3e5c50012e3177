package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.app.Activity;

/**
 * Ends onboarding through the host screen.
 */
public final class OnboardingEndPages {
    private OnboardingEndPages() {
    }

    /** Finishes onboarding; {@code toRateCard} opens the subscription screen instead of landing. */
    public static void complete(Activity activity, boolean toRateCard) {
        if (activity instanceof NewOnboardingActivity) {
            ((NewOnboardingActivity) activity).handleOnboardingComplete(toRateCard);
        }
    }
}
