/*
 * Renders a list of answers as selectable chips in a flow layout and reports each tap to one
 * listener. While the chips are shown, they hold the selection state. getSelectedAnswers copies
 * that state back onto the Answer objects stored as each chip's tag. Only rendered chips are
 * counted, so renderAnswers must run before any read.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentafen.android.networklib.model.Answer;
import com.zentafen.matchlocal.flows.newonboarding.profile.AnswerStateListener;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class InterestsLinearLayout extends LinearLayout {
    public static final String TAG = InterestsLinearLayout.class.getSimpleName();
    private FlowLayout flowLayout;
    private AnswerStateListener listener;

    public InterestsLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupLayout(context);
    }


    /**
     * Inflates the shared layout into this view and keeps its FlowLayout, which receives every
     * chip.
     */
    private void setupLayout(Context context) {
        View contentView = View.inflate(context, R.layout.newonboarding_interest, this);
        flowLayout = contentView.findViewById(R.id.interests_flowlayout);
    }

    public void setAnswerStateListener(AnswerStateListener listener) {
        this.listener = listener;
    }

    public void renderAnswers(Context context, List<Answer> answers) {
        // Clears the old chips first, so a second call does not show the answers twice.
        flowLayout.removeAllViews();
        for (Answer answer : answers) {
            View buttonLayout = View.inflate(context, R.layout.newonboarding_interest_button, null);
            TextView txt = buttonLayout.findViewById(R.id.interests_text);
            // Each chip starts from its Answer's own flag and carries that Answer as its tag for
            // getSelectedAnswers.
            buttonLayout.setSelected(answer.isSelected());
            buttonLayout.setTag(answer);
            txt.setText(answer.getAnswerText());
            txt.setOnClickListener(view -> toggleSelection(buttonLayout, view));
            flowLayout.addView(buttonLayout);
        }
    }

    private void toggleSelection(View buttonLayout, View view) {
        // view is the tapped text, and its selected flag follows the chip's because a ViewGroup
        // passes setSelected on to its children, so negating it toggles the chip. The listener
        // always receives true and an empty string, whatever changed.
        buttonLayout.setSelected(!view.isSelected());
        if (listener != null) {
            listener.onAnswerStateChanged(true, "");
        }
    }

    /**
     * Returns the answers whose button is selected, in display order. It writes each button's
     * flag back onto its Answer, so a deselected one is rendered again unselected.
     */
    public List<Answer> getSelectedAnswers() {
        List<Answer> selected = new ArrayList<>();
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            View v = flowLayout.getChildAt(i);
            Answer a = ((Answer) v.getTag());
            // The write-back keeps each Answer's flag in step with its chip, so a later render
            // shows the same choices.
            a.setSelected(v.isSelected());
            if (v.isSelected()) {
                Logger.d(TAG, a.getAnswerText());
                selected.add(a);
            }
        }
        return selected;
    }
}
