/*
 * Routes clicks on the accept button to SafetyPledgeDialogFragment.onAcceptButtonClicked and
 * detaches the listener on unbind.
 */
package com.zentafen.matchlocal.flows.messaging.safety;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class SafetyPledgeDialogFragment_ViewBinding implements Unbinder {
    private SafetyPledgeDialogFragment target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View acceptButton;

    public SafetyPledgeDialogFragment_ViewBinding(final SafetyPledgeDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onAcceptButtonClicked'");
        acceptButton = view;
        // The debouncing listener drops clicks that follow one another too quickly, so a double
        // tap does not run accept twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAcceptButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SafetyPledgeDialogFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        acceptButton.setOnClickListener(null);
        acceptButton = null;
    }
}
