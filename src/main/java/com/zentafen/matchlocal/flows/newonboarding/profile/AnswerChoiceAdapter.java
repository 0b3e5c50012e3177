/*
 * Shows a question's answers as tickable rows and keeps the chosen answer values in an
 * insertion-ordered set that every getter reads. Rows are built by onCreateViewHolder and bound
 * from the set in onBindViewHolder. Each row's click listener calls toggle, which rewrites the
 * set, tells the picked listener, then redraws all rows when ticks other than the tapped one may
 * have changed.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.networklib.model.Answer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The answers of an onboarding question as rows to tick: one answer (radio rows) or several
 * (check rows). In multi mode a default answer ("no preference") excludes the others.
 */
public class AnswerChoiceAdapter extends RecyclerView.Adapter<AnswerChoiceAdapter.RowHolder> {

    /** Told when the member picks an answer. */
    public interface OnAnswerPickedListener {
        void onAnswerPicked(Answer answer);
    }

    private final Context context;
    private final List<Answer> answers;
    private final boolean multiple;
    /**
     * Holds answer values, not positions, so duplicates collapse and getSelectedValues joins them
     * in the order they were picked; preselected values need not match any answer.
     */
    private final Set<String> selectedValues = new LinkedHashSet<>();
    private OnAnswerPickedListener pickedListener;

    public AnswerChoiceAdapter(Context context, List<Answer> answers, boolean multiple, List<String> preselectedValues) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 and the getters return an
        // empty list or null.
        this.answers = answers != null ? answers : new ArrayList<Answer>();
        this.multiple = multiple;
        if (preselectedValues != null) {
            selectedValues.addAll(preselectedValues);
        }
    }

    protected void setOnAnswerPickedListener(OnAnswerPickedListener listener) {
        this.pickedListener = listener;
    }

    /** The chosen answers' values joined by ", ", for example "3, 7"; empty when none. */
    public String getSelectedValues() {
        return TextUtils.join(", ", selectedValues);
    }

    /**
     * Walks the answers in list order, not pick order: with selection {"7","3"} and answers
     * ordered 3 then 7, the result is [3, 7]. Values matching no answer are left out.
     */
    public List<Answer> getSelectedAnswerList() {
        List<Answer> selected = new ArrayList<>();
        for (Answer answer : answers) {
            if (selectedValues.contains(answer.getAnswerValue())) {
                selected.add(answer);
            }
        }
        return selected;
    }

    /** The one chosen answer in single mode, or the first chosen one; null when none. */
    public Answer getSelectedAnswer() {
        List<Answer> selected = getSelectedAnswerList();
        return selected.isEmpty() ? null : selected.get(0);
    }

    public boolean hasSelection() {
        return !selectedValues.isEmpty();
    }

    /** Redraws the rows from the current selection. */
    public void refresh() {
        notifyDataSetChanged();
    }

    private void toggle(Answer answer) {
        String value = answer.getAnswerValue();
        boolean defaultCleared = false;
        // Single mode replaces the selection, so tapping the ticked row again keeps it ticked
        // rather than clearing it.
        if (!multiple) {
            selectedValues.clear();
            selectedValues.add(value);
        } else if (selectedValues.contains(value)) {
            selectedValues.remove(value);
        } else {
            // Picking the default clears every other value; picking any other answer removes each
            // default's value, and defaultCleared records whether one was removed. Example: {"0"}
            // with 0 the default, tap "5": "0" is removed, defaultCleared is true, and the
            // selection becomes {"5"}.
            if (answer.isDefault()) {
                selectedValues.clear();
            } else {
                for (Answer other : answers) {
                    if (other.isDefault()) {
                        defaultCleared |= selectedValues.remove(other.getAnswerValue());
                    }
                }
            }
            selectedValues.add(value);
        }
        if (pickedListener != null) {
            pickedListener.onAnswerPicked(answer);
        }
        // A full redraw is needed only when rows other than the tapped one changed: the previous
        // radio in single mode, the others cleared by the default, or the default unticked.
        // Otherwise the tapped CheckBox has already toggled itself on click.
        if (!multiple || answer.isDefault() || defaultCleared) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The radio rows share no RadioGroup, so the previously ticked one is unticked only by the
        // redraw in toggle.
        CompoundButton row = multiple ? new CheckBox(parent.getContext()) : new RadioButton(parent.getContext());
        int pad = OnboardingPageViews.dp(parent.getContext(), 10);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull final RowHolder holder, int position) {
        final Answer answer = answers.get(position);
        // Drops any checked-change listener left on a recycled row, so setChecked below triggers
        // none.
        holder.row.setOnCheckedChangeListener(null);
        holder.row.setText(answer.getAnswerText());
        holder.row.setChecked(selectedValues.contains(answer.getAnswerValue()));
        // A click listener rather than a checked-change one means toggle runs only on taps, never
        // on the setChecked call while binding.
        holder.row.setOnClickListener(v -> toggle(answer));
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final CompoundButton row;

        RowHolder(CompoundButton row) {
            super(row);
            this.row = row;
        }
    }
}
