/*
 * Binds the first-name dialog's edit text, error label, continue button and progress animation
 * into the fragment, and routes debounced continue taps to onContinueButtonClicked. unbind clears
 * all four fields and the button listener, and it throws if called a second time.
 */
package com.zentafen.matchlocal.flows.tutorials.firstname;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.swipe.R;

public class FirstnameDialogFragment_ViewBinding implements Unbinder {
    private FirstnameDialogFragment target;

    private View updateButtonView;

    public FirstnameDialogFragment_ViewBinding(final FirstnameDialogFragment target, View source) {
        this.target = target;

        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", EditText.class);
        target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", TextView.class);
        // The continue button is both the updateButton field and the click target, so it is looked
        // up once and then cast, keeping one reference for unbind.
        updateButtonView = Utils.findRequiredView(source, R.id.continue_button, "field 'updateButton' and method 'onContinueButtonClicked'");
        target.updateButton = Utils.castView(updateButtonView, R.id.continue_button, "field 'updateButton'", Button.class);
        // Click listeners are registered through the AppDynamics agent
        updateButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View clickedView) {
                target.onContinueButtonClicked();
            }
        });
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        FirstnameDialogFragment target = this.target;
        // The target is cleared before anything else, so a repeated unbind throws instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEditText = null;
        target.errorView = null;
        target.updateButton = null;
        target.progressbar = null;

        updateButtonView.setOnClickListener(null);
        updateButtonView = null;
    }
}
