/*
 * Binds the height dialog's header, range seek bar, height label and title into the fragment, and
 * connects the save and close buttons to its handlers. The constructor performs every binding step
 * at once, and a single unbind call reverses it.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;
import com.zentafen.swipe.R;

public final class HeightDialogFragment_ViewBinding implements Unbinder {
    private HeightDialogFragment target;
    private View saveButtonView;
    private View closeButtonView;

    /**
     * Every lookup is required: a missing id, or a seekBar view that is not a RangeSeekBar, makes
     * Butter Knife throw here instead of leaving a null field. The two listeners close over
     * heightDialogFragment.
     */
    public HeightDialogFragment_ViewBinding(final HeightDialogFragment heightDialogFragment, View view) {
        this.target = heightDialogFragment;
        heightDialogFragment.mQuestionView = Utils.findRequiredViewAsType(view, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
        heightDialogFragment.mRangeSeekBar = Utils.findRequiredViewAsType(view, R.id.seekBar, "field 'mRangeSeekBar'", RangeSeekBar.class);
        heightDialogFragment.heightView = Utils.findRequiredViewAsType(view, R.id.heightView, "field 'heightView'", TextView.class);
        heightDialogFragment.questionTitle = Utils.findRequiredViewAsType(view, R.id.questionTitle, "field 'questionTitle'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.saveButton, "method 'onSaveAndContinue'");
        saveButtonView = view2;
        // Click listeners are registered through the AppDynamics instrumentation wrapper.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                heightDialogFragment.onSaveAndContinue();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.close_button, "method 'onDialogDismiss'");
        closeButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                heightDialogFragment.onDialogDismiss();
            }
        });
    }

    @Override
    public void unbind() {
        HeightDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else is what turns a repeated unbind into an
        // IllegalStateException. Without it, the second call would fail on the nulled button
        // fields.
        this.target = null;

        target.mQuestionView = null;
        target.mRangeSeekBar = null;
        target.heightView = null;
        target.questionTitle = null;

        // The listeners are removed because the anonymous classes hold heightDialogFragment. A
        // button that outlives this binding would otherwise keep the fragment reachable.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
