/*
 * Adapts the shared multi-choice list to the seek screen, where one answer flagged isDefault acts
 * as a "don't care" option that excludes the others. It inflates its own row layout. After each
 * toggle it keeps the default answer's selection consistent, notifies a listener and redraws the
 * list.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.networklib.model.Answer;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.MultiChoiceAdapter;
import com.zentafen.swipe.R;

import java.util.List;

public class SeekChoiceAdapter extends MultiChoiceAdapter {

    public interface AnswerSelectedListener {
        void onAnswerSelected(Answer answer);
    }

    private AnswerSelectedListener listener;
    /**
     * The field initializer runs after super(...) returns and before the constructor body, so the
     * constructor sees the result. It holds the first answer whose isDefault() is true, or null
     * when none is flagged.
     */
    private Answer defaultAnswer = findDefaultAnswer();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public SeekChoiceAdapter(
            Context context,
            List<Answer> answers,
            String profession
                )
    {
        super(context, answers, profession);

        // TextUtils.isEmpty treats both null and "" as empty, so the default answer starts
        // selected whenever no profession value was passed.
        if (TextUtils.isEmpty(profession)) {
            if (defaultAnswer != null) {
                defaultAnswer.setSelected(true);
            }
        }
    }

    public void setListener(AnswerSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.newonboarding_multi_choice_seek_item_v2, parent, false);
        return new ItemViewHolder(v);
    }

    private Answer findDefaultAnswer() {
        for (Answer answer : answers) {
            if (answer.isDefault()) {
                return answer;
            }
        }
        return null;
    }

    @Override
    protected void onAnswerToggled(Answer selectedAnswer) {
        super.onAnswerToggled(selectedAnswer);

        boolean isDontCare = selectedAnswer.isDefault();

        // Example: answers Any (default), A and B, with A selected. Toggling Any deselects A and
        // Any, and then the line below reselects Any. Toggling B after that leaves B to the
        // superclass and sets Any to false.
        if (isDontCare) {
            // A "don't care" answer is selected, clear existing selections.
            for (Answer answer : answers) {
                answer.setSelected(false);
            }
        }

        if (defaultAnswer != null) {
            defaultAnswer.setSelected(isDontCare);
        }

        if (listener != null) {
            listener.onAnswerSelected(selectedAnswer);
        }

        // A single toggle can change several rows, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    /**
     * Only the default answer is deselected, and notifyDataSetChanged is not called, so visible
     * rows are not redrawn by this method.
     */
    public void clearSelection() {
        if(defaultAnswer != null)
        {
            defaultAnswer.setSelected(false);
        }
    }
}
