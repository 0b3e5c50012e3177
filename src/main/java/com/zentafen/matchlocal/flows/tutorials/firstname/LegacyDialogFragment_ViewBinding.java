/*
 * Attaches debounced click listeners from the legacy screen's continue and close buttons to the
 * fragment's two handlers and binds no fields. unbind detaches both listeners and throws if it is
 * called again.
 */
package com.zentafen.matchlocal.flows.tutorials.firstname;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class LegacyDialogFragment_ViewBinding implements Unbinder {
    private LegacyDialogFragment target;

    private View continueButtonView;
    private View closeButtonView;

    public LegacyDialogFragment_ViewBinding(final LegacyDialogFragment target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException, naming the handler method, if the layout
        // lacks this id.
        continueButtonView = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueButtonClicked'");
        // Click listeners are registered through the AppDynamics agent
        continueButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onContinueButtonClicked();
            }
        });
        // The close button is bound the same way, to its own handler, so the two taps can be told
        // apart in analytics.
        closeButtonView = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClicked'");
        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LegacyDialogFragment target = this.target;
        // Nulling the target first makes a second unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching the listeners stops the released buttons from calling back into the fragment.
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;

        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
