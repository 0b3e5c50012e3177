/*
 * Presents a question as a multi-choice check list and stores the chosen values under the "ethnic"
 * key. onCreateView sets the header and builds the adapter from the question's answers. The
 * adapter's callback then enables save only while a non-default answer is chosen. Save and skip go
 * to the base-class flow, and saveAnswers logs an event and reads the adapter's joined values, so
 * it depends on setupRecyclerView having created the adapter.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.cache.OnboardingCache;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileCaptureFragment;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

public class MultiChoiceQuestionFragment extends BaseProfileCaptureFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.questionHeader)
    TextView mQuestionView;

    @BindView(R.id.saveButton)
    Button mSaveButon;

    private MultiChoiceAdapter adapter;
    private View rootView;

    public static MultiChoiceQuestionFragment newInstance(int questionId, int guidePage) {
        Question question = OnboardingCache.getQuestion(questionId);

        MultiChoiceQuestionFragment instance = new MultiChoiceQuestionFragment();
        instance.questionId = questionId;
        instance.question = question;
        instance.guidePage = guidePage;
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reloads the question from questionId on each creation, so the view code reads the cached
        // question.
        question = OnboardingCache.getQuestion(questionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateLayout(inflater, container, R.layout.fragment_newonboarding_multi_choice);
        mQuestionView.setText(question.getQuestionText());
        setupRecyclerView();
        return rootView;
    }

    @OnClick(R.id.skip)
    public void onSkipViewClicked() {
        skipQuestion();
    }

    @OnClick(R.id.saveButton)
    public void onSaveAndContinue() {
        saveAndContinue();
    }

    @Override
    protected void saveAnswers() {
        Analytics.trackEvent("_New_Onboarding_Self_Ethnicity_Save");
        // Stores "" when nothing non-default is chosen, because getSelectedValues returns an empty
        // string in that case.
        storeAnswer("ethnic", adapter.getSelectedValues());
    }

    private void setSaveEnabled(boolean state) {
        mSaveButon.setEnabled(state);
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // A null formKey means the adapter loads no stored answers and starts from the question's
        // own flags.
        adapter = new MultiChoiceAdapter(getContext(), question.getAnswerList(), null);
        adapter.setAnswerStateListener((state, answer) -> onAnswerStateChanged(state, answer));
        mRecyclerView.setAdapter(adapter);
        // Save starts disabled and only a toggle can enable it, even when some answers arrive
        // already selected.
        setSaveEnabled(false);
    }

    private void onAnswerStateChanged(boolean state, String answer) {
        setSaveEnabled(state);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            Analytics.trackView("_New_Onboarding_Self_Ethnicity_Viewed");
        }
    }
}
