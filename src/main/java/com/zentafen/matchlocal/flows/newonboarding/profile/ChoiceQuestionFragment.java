package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.cache.OnboardingCache;
import com.zentafen.swipe.R;

/**
 * An onboarding page asking one question with listed answers: the question, its answers to tick
 * (one or several), "Continue", which saves the answer under the question's form key, and "Skip".
 */
public abstract class ChoiceQuestionFragment extends BaseProfileCaptureFragment {
    public TextView mQuestionView;
    public TextView questionTitle;
    public RecyclerView mRecyclerView;
    public Button mSaveButton;
    protected AnswerChoiceAdapter adapter;

    /** Whether several answers can be ticked. */
    protected abstract boolean isMultipleChoice();

    /** The shown question: the one set on the page, else the cached one by id. */
    protected Question getQuestion() {
        if (mQuestion != null) {
            return mQuestion;
        }
        if (question != null) {
            return question;
        }
        return OnboardingCache.getQuestion(questionId);
    }

    /** Title above the question. */
    public String getHeaderTitle() {
        Question shown = getQuestion();
        return shown != null ? shown.getDisplayTitle() : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Question shown = getQuestion();
        LinearLayout column = OnboardingPageViews.column(inflater.getContext());
        questionTitle = OnboardingPageViews.text(column, R.id.questionTitle, getHeaderTitle(), 20);
        mQuestionView = OnboardingPageViews.text(column, R.id.questionHeader, shown != null ? shown.getQuestionText() : null, 16);
        mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setId(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new AnswerChoiceAdapter(inflater.getContext(), shown != null ? shown.getAnswerList() : null,
                isMultipleChoice(), null);
        adapter.setOnAnswerPickedListener(answer -> mSaveButton.setEnabled(adapter.hasSelection()));
        mRecyclerView.setAdapter(adapter);
        column.addView(mRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mSaveButton = OnboardingPageViews.button(column, R.id.saveButton, getString(android.R.string.ok), v -> onSaveAndContinue());
        mSaveButton.setText("Continue");
        mSaveButton.setEnabled(false);
        OnboardingPageViews.button(column, R.id.skip, "Skip", v -> onSkipViewClicked());
        return OnboardingPageViews.scroll(column);
    }

    /** The first ticked answer and its position in the answer list. */
    public static class SelectedAnswer {
        private final int index;
        private final com.zentafen.android.networklib.model.Answer answer;

        SelectedAnswer(int index, com.zentafen.android.networklib.model.Answer answer) {
            this.index = index;
            this.answer = answer;
        }

        /** Position in the answer list; -1 when nothing is ticked. */
        public int getIndex() {
            return index;
        }

        public com.zentafen.android.networklib.model.Answer getAnswer() {
            return answer;
        }
    }

    public SelectedAnswer getSelectedAnswer() {
        com.zentafen.android.networklib.model.Answer answer = adapter != null ? adapter.getSelectedAnswer() : null;
        Question shown = getQuestion();
        int index = answer != null && shown != null && shown.getAnswerList() != null
                ? shown.getAnswerList().indexOf(answer) : -1;
        return new SelectedAnswer(index, answer);
    }

    public void onSaveAndContinue() {
        onContinuePressed();
    }

    public void onSkipViewClicked() {
        onSkipPressed();
    }

    /** Continue was tapped: saves the answer and moves on. */
    public void onContinuePressed() {
        saveAndContinue();
    }

    /** Skip was tapped: moves on without an answer. */
    public void onSkipPressed() {
        skipQuestion();
    }

    @Override
    protected void saveAnswers() {
        Question shown = getQuestion();
        if (adapter != null && adapter.hasSelection() && shown != null && !TextUtils.isEmpty(shown.getFormKey())) {
            storeAnswer(shown.getFormKey(), adapter.getSelectedValues());
        }
    }
}
