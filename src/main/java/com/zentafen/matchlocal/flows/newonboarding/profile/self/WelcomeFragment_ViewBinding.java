package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.appdynamics.eumagent.runtime.c_2;
import com.zentafen.swipe.R;

public class WelcomeFragment_ViewBinding implements Unbinder {
    private WelcomeFragment target;

    private View continueButtonView;

    /**
     * A single continue_button view is used both as the mContinueButton field and as the click
     * source for onContinueClicked.
     */
    public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
        this.target = target;

        View view;
        view = b_2.a(source, R.id.continue_button, "field 'mContinueButton' and method 'onContinueClicked'");
        target.mContinueButton = b_2.c(view, R.id.continue_button, "field 'mContinueButton'", Button.class);
        continueButtonView = view;
        c_2.a(view, new a_2() {
            @Override
            public void a(View p0) {
                target.onContinueClicked();
            }
        });
        // Bound after the continue button; both lookups go through the same source view.
        target.mUserView = b_2.b(source, R.id.hiUser, "field 'mUserView'", TextView.class);
    }
}
