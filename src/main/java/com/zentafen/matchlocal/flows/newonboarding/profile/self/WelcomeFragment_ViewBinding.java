/*
 * Binds a WelcomeFragment to its layout. The continue button is looked up once, stored in the
 * fragment and given a debounced handler that calls onContinueClicked. The greeting text view is
 * also looked up. unbind clears the fields and the listener, and rejects a second call.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class WelcomeFragment_ViewBinding implements Unbinder {
    private WelcomeFragment target;

    private View continueButtonView;

    public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click method, so the error message names both.
        view = Utils.findRequiredView(source, R.id.continue_button, "field 'mContinueButton' and method 'onContinueClicked'");
        // castView checks that the view already found is a Button before storing it.
        target.mContinueButton = Utils.castView(view, R.id.continue_button, "field 'mContinueButton'", Button.class);
        // Kept so unbind can detach the listener even after the fragment's field is nulled.
        continueButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClicked();
            }
        });
        target.mUserView = Utils.findRequiredViewAsType(source, R.id.hiUser, "field 'mUserView'", TextView.class);
    }

    @Override
    public void unbind() {
        WelcomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any repeat call is caught by the null check
        // above.
        this.target = null;

        target.mContinueButton = null;
        target.mUserView = null;

        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
    }
}
