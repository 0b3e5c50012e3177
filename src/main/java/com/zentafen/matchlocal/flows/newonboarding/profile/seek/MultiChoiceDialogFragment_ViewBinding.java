/*
 * Binds the multi-choice dialog's header, title and RecyclerView into the fragment, and routes the
 * save and close buttons to onSaveAndContinue and onDialogDismiss. unbind clears these fields and
 * listeners once. Unlike the other bindings here, the class is not final.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class MultiChoiceDialogFragment_ViewBinding implements Unbinder {
    private MultiChoiceDialogFragment target;
    private View saveButtonView;
    private View closeButtonView;

    /**
     * The RecyclerView field is bound only as a view here. Filling it with rows is left to the
     * fragment. All five ids must be present in view, or Butter Knife throws during construction.
     */
    public MultiChoiceDialogFragment_ViewBinding(final MultiChoiceDialogFragment multiChoiceDialogFragment, View view) {
        this.target = multiChoiceDialogFragment;
        multiChoiceDialogFragment.questionView = Utils.findRequiredViewAsType(view, R.id.questionHeader, "field 'questionView'", TextView.class);
        multiChoiceDialogFragment.questionTitle = Utils.findRequiredViewAsType(view, R.id.questionTitle, "field 'questionTitle'", TextView.class);
        multiChoiceDialogFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view2 = Utils.findRequiredView(view, R.id.saveButton, "method 'onSaveAndContinue'");
        saveButtonView = view2;
        // Click listeners are registered through the AppDynamics instrumentation wrapper.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                multiChoiceDialogFragment.onSaveAndContinue();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.close_button, "method 'onDialogDismiss'");
        closeButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                multiChoiceDialogFragment.onDialogDismiss();
            }
        });
    }

    @Override
    public void unbind() {
        MultiChoiceDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A null target marks this binding as already released. Setting it here before clearing
        // fields makes the guard above reject any later call.
        this.target = null;

        target.questionView = null;
        target.questionTitle = null;
        target.recyclerView = null;

        // Removing the click listeners breaks the path from each button back to
        // multiChoiceDialogFragment, which both anonymous classes captured.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
