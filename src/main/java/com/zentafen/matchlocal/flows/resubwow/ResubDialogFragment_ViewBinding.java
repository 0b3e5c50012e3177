/*
 * Wires the dialog's two buttons to ResubDialogFragment. The constructor looks up btn_continue and
 * skipThisStep in the inflated view and installs debouncing click listeners that call
 * onContinueClicked and onSkipThisStep. unbind removes those listeners and drops every reference.
 * ButterKnife.bind in the fragment locates this class by its name.
 */
package com.zentafen.matchlocal.flows.resubwow;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class ResubDialogFragment_ViewBinding implements Unbinder {
    private ResubDialogFragment target;

    private View continueButton;
    private View skipThisStepView;

    public ResubDialogFragment_ViewBinding(ResubDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the layout lacks the id, so both
        // views must exist in fragment_resub_wow.
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClicked'");
        continueButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.skipThisStep, "method 'onSkipThisStep'");
        skipThisStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipThisStep();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind is rejected rather than silently repeated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        continueButton.setOnClickListener(null);
        continueButton = null;
        skipThisStepView.setOnClickListener(null);
        skipThisStepView = null;
    }
}
