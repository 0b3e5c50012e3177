/*
 * Binds the username introduction screen's progress animation into the fragment and routes
 * debounced continue taps to onContinueButtonClicked. unbind clears the field and the listener,
 * and it may run only once.
 */
package com.zentafen.matchlocal.flows.tutorials.firstname;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.swipe.R;

public class UsernameIntroductionDialogFragment_ViewBinding implements Unbinder {
    private UsernameIntroductionDialogFragment target;

    private View continueButtonView;

    public UsernameIntroductionDialogFragment_ViewBinding(final UsernameIntroductionDialogFragment target, View source) {
        this.target = target;

        // The progress view must exist in the layout because the continue handler and the response
        // handler both change its visibility.
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", LottieAnimationView.class);
        continueButtonView = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueButtonClicked'");
        // Click listeners are registered through the AppDynamics agent
        continueButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onContinueButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UsernameIntroductionDialogFragment target = this.target;
        // The target is cleared first, so calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressbar = null;

        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
    }
}
