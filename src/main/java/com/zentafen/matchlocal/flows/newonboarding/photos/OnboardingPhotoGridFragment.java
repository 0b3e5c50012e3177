package com.zentafen.matchlocal.flows.newonboarding.photos;

import com.zentafen.matchlocal.appbase.BaseFragment;

/**
 * The "more photos" grid page of the capture onboarding; the page itself is
 * {@link OnboardingPhotoGridFragmentV2}, which keeps its pager position as its request code.
 */
public final class OnboardingPhotoGridFragment {

    private OnboardingPhotoGridFragment() {
    }

    public static BaseFragment newInstance(int position) {
        return OnboardingPhotoGridFragmentV2.newInstance(position);
    }
}
