/*
 * Shows answers as check box rows where any number can be toggled, and joins the chosen
 * non-default values into one string. The adapter keeps its own list but holds the same Answer
 * objects, so toggling also changes the caller's answers. A row click flips the Answer, calls the
 * subclass hook, rebinds that row and tells the listener whether any non-default answer is now
 * chosen.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.networklib.model.Answer;
import com.zentafen.matchlocal.flows.newonboarding.profile.AnswerStateListener;
import com.zentafen.matchlocal.util.AnswerLoader;
import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceAdapter extends RecyclerView.Adapter {
    private static final String TAG = MultiChoiceAdapter.class.getSimpleName();
    protected final List<Answer> answers = new ArrayList<>();
    protected final Context context;
    private LayoutInflater inflater;

    private AnswerStateListener listener;

    public MultiChoiceAdapter(Context context, List<Answer> answers, String formKey) {
        this.context = context;

        inflater = LayoutInflater.from(context);

        // The list is copied before loadAnswers, so AnswerLoader works on the adapter's list
        // rather than the caller's; a null formKey skips loading.
        this.answers.addAll(answers);
        loadAnswers(formKey);
    }

    public void setAnswerStateListener(AnswerStateListener listener) {
        this.listener = listener;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.newonboarding_multi_choice_item, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkbox)
        CheckBox mCheckBox;

        @BindView(R.id.text)
        TextView mAnswerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.list_item)
        public void onItemClick() {
            // A row that is mid-layout or removed can report a position outside the list, such as
            // -1, and the guard drops that click.
            int position = getLayoutPosition();
            if ((position < 0) || (position >= answers.size())) {
                return;
            }

            Answer answer = answers.get(position);
            answer.setSelected(!answer.isSelected());
            onAnswerToggled(answer);
            // Rebinds only this row so its check box shows the new flag.
            notifyItemChanged(position);
            if(listener != null) {
                // Passes true only when getSelectedValues is non-empty, so picking only a default
                // answer reports false.
                listener.onAnswerStateChanged(!TextUtils.isEmpty(MultiChoiceAdapter.this.getSelectedValues()), "");
            }
        }
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        Answer answer = answers.get(position);
        // Takes the check state from the Answer on every bind, so a recycled row never keeps
        // another row's tick.
        holder.mCheckBox.setChecked(answer.isSelected());
        holder.mAnswerView.setText(answer.getAnswerText());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }


    private void loadAnswers(String formKey) {
        if (formKey != null) {
            AnswerLoader.load(formKey, answers);
        }
    }

    // Hook for subclasses that react to a toggled answer
    protected void onAnswerToggled(Answer answer) {
    }

    /**
     * Skips default answers and adds ", " before every value except the first. Example: x
     * (default, selected) plus y and z selected gives "y, z"; nothing selected gives "".
     */
    public String getSelectedValues() {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        int size = answers.size();
        for (int i = 0; i < size; i++) {
            Answer answer = answers.get(i);
            if (!answer.isDefault() && answer.isSelected()) {
                if (!first) {
                    sb.append(", ");
                }
                sb.append(answer.getAnswerValue());
                first = false;
            }
        }

        return sb.toString();
    }
}
