/*
 * Wires a SingleChoiceQuestionFragment to its inflated layout. The constructor looks up the
 * recycler view and the question header, and gives the skip view a debounced click handler that
 * calls onSkipViewClicked. It also reads the choice-selection delay from an integer resource.
 * unbind reverses the view wiring and may run only once per binding.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class SingleChoiceQuestionFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private SingleChoiceQuestionFragment target;

    /**
     * Kept only so unbind can detach the click listener from the same view.
     */
    private View skipView;

    public SingleChoiceQuestionFragment_ViewBinding(final SingleChoiceQuestionFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has another type, and names
        // the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipViewClicked'");
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipViewClicked();
            }
        });
        // This value is not a view: it comes from an integer resource on the source's context, and
        // unbind leaves it set.
        target.mDelayInMilliseconds = source.getContext().getResources().getInteger(R.integer.new_onboarding_choice_selection_delay);
    }

    @Override
    public void unbind() {
        SingleChoiceQuestionFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mQuestionView = null;

        skipView.setOnClickListener(null);
        skipView = null;
    }
}
