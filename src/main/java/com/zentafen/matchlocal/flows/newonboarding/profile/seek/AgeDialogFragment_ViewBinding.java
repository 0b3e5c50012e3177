/*
 * Binds the age dialog's header, title, range bar and age label from the inflated layout into the
 * fragment's fields, and wires its save and close buttons to fragment methods. The constructor
 * does all binding up front, and unbind releases it. unbind may run only once per instance.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.widget.rangebar.RangeBarView;
import com.zentafen.swipe.R;

public final class AgeDialogFragment_ViewBinding implements Unbinder {
    private AgeDialogFragment target;
    private View saveButtonView;
    private View closeButtonView;

    /**
     * Butter Knife's lookups throw if an id is absent from view or the view has another type, so
     * the layout must hold all six ids. Each anonymous listener captures ageDialogFragment, which
     * keeps the fragment reachable from its button until unbind detaches it.
     */
    public AgeDialogFragment_ViewBinding(final AgeDialogFragment ageDialogFragment, View view) {
        this.target = ageDialogFragment;
        ageDialogFragment.questionView = Utils.findRequiredViewAsType(view, R.id.questionHeader, "field 'questionView'", TextView.class);
        ageDialogFragment.questionTitle = Utils.findRequiredViewAsType(view, R.id.questionTitle, "field 'questionTitle'", TextView.class);
        ageDialogFragment.mRangeSeekBar = Utils.findRequiredViewAsType(view, R.id.rangeBar, "field 'mRangeSeekBar'", RangeBarView.class);
        ageDialogFragment.ageView = Utils.findRequiredViewAsType(view, R.id.ageView, "field 'ageView'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.saveButton, "method 'onSaveAndContinue'");
        saveButtonView = view2;
        // Click listeners are registered through the AppDynamics instrumentation wrapper.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ageDialogFragment.onSaveAndContinue();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.close_button, "method 'onDialogDismiss'");
        closeButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ageDialogFragment.onDialogDismiss();
            }
        });
    }

    @Override
    public void unbind() {
        AgeDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a second unbind call hits the check above and throws, instead
        // of calling setOnClickListener on button fields already set to null.
        this.target = null;

        target.questionView = null;
        target.questionTitle = null;
        target.mRangeSeekBar = null;
        target.ageView = null;

        // Detaching each listener drops the button's reference to the fragment. Nulling the stored
        // view afterwards leaves this binding holding no views.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
