package com.zentafen.matchlocal.flows.newonboarding.photos;

import com.zentafen.matchlocal.appbase.BaseFragment;

/**
 * The primary photo page of the capture onboarding; the page itself is
 * {@link OnboardingPrimaryPhotoFragmentV2}.
 */
public final class OnboardingPrimaryPhotoFragment {

    private OnboardingPrimaryPhotoFragment() {
    }

    public static BaseFragment newInstance(int position) {
        return OnboardingPrimaryPhotoFragmentV2.newInstance(position);
    }
}
