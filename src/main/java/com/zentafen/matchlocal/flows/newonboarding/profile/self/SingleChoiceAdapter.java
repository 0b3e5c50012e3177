/*
 * Shows answers as a list of buttons where at most one is selected, tracked by position rather
 * than on the Answer objects. A tap moves the selection, rebinds the old and new rows and reports
 * the picked answer to the listener. getSelectedAnswer reads the choice back later.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.networklib.model.Answer;
import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAdapter extends RecyclerView.Adapter {
    private static final String TAG = SingleChoiceAdapter.class.getSimpleName();

    private final List<Answer> answers = new ArrayList<>();
    protected final Context context;

    private LayoutInflater inflater;

    private SelectionListener listener;
    /**
     * A value of -1 means nothing has been chosen yet; bindButtonViewHolder compares each row
     * against this value.
     */
    private int selectedPosition = -1;

    public SingleChoiceAdapter(Context context, List<Answer> answers, SelectionListener selectionListener) {
        this.context = context;

        inflater = LayoutInflater.from(context);

        this.listener = selectionListener;
        // A null list leaves the adapter empty instead of failing.
        if (answers != null) {
            this.answers.addAll(answers);
        }
    }

    public ButtonViewHolder createButtonViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.newonboarding_single_choice_item, parent, false);
        return new ButtonViewHolder(view);
    }

    protected class ButtonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.button)
        Button mButton;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.button)
        public void onItemClicked() {
            selectItem(getAdapterPosition());
        }
    }

    public void bindButtonViewHolder(ButtonViewHolder holder, int position) {
        Answer answer = answers.get(position);
        holder.mButton.setText(answer.getAnswerText());
        // The highlight comes only from selectedPosition, so recycled buttons are reset on every
        // bind.
        holder.mButton.setSelected(position == selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createButtonViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindButtonViewHolder((ButtonViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        return answers.size();
    }

    private void selectItem(int position) {
        // Both rows are notified, the old one to clear its highlight and the new one to show it.
        // Example: moving the selection from 2 to 4 rebinds rows 2 and 4.
        notifyItemChanged(selectedPosition);

        selectedPosition = position;
        notifyItemChanged(selectedPosition);

        if (listener != null) {
            listener.onAnswerSelected(answers.get(position));
        }
    }

    /**
     * Returns null when nothing has been chosen or when the stored position lies past the end of
     * the list.
     */
    public Answer getSelectedAnswer() {
        Answer answer = null;
        if (selectedPosition >= 0 && selectedPosition < answers.size()) {
            answer = answers.get(selectedPosition);
        }

        return answer;
    }

    public interface SelectionListener {
        void onAnswerSelected(Answer answer);
    }
}
