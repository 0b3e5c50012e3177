/*
 * Shows one onboarding question as a cloud of toggleable interest buttons and saves the chosen
 * ones as a single comma-joined string. The factory and onCreate both load the question from
 * OnboardingCache by its id, so the field is refreshed whenever the fragment is created.
 * onCreateView wires the layout's change callback to a recount, renders the answers and sets the
 * save button state; after that, each toggle triggers a recount. Save and skip clicks log an
 * analytics event and then hand off to the base-class flow.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.cache.OnboardingCache;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileCaptureFragment;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

import java.util.List;

public class InterestsFragment extends BaseProfileCaptureFragment {


    @BindView(R.id.interestView)
    InterestsLinearLayout mLayout;

    @BindView(R.id.questionHeader)
    TextView mQuestionView;

    @BindView(R.id.saveButton)
    Button mSaveButon;

    private View rootView;

    /**
     * Sets the base-class fields directly rather than through fragment arguments; the question is
     * looked up here and again in onCreate.
     */
    public static InterestsFragment newInstance(int questionId, int guidePage) {
        Question question = OnboardingCache.getQuestion(questionId);

        InterestsFragment instance = new InterestsFragment();
        instance.questionId = questionId;
        instance.question = question;
        instance.guidePage = guidePage;
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        question = OnboardingCache.getQuestion(questionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateLayout(inflater, container, R.layout.fragment_newonboarding_interests);
        // The listener is set before renderAnswers so that taps on any rendered button already
        // reach the recount.
        mLayout.setAnswerStateListener((state, answer) -> onAnswerStateChanged(state, answer));
        mQuestionView.setText(question.getQuestionText());
        mLayout.renderAnswers(getContext(), question.getAnswerList());
        // Sets the first label from answers the question already marks as selected; for example,
        // two preselected answers give counts (2, 5).
        updateSaveButton();
        return rootView;
    }

    /**
     * Both arguments are ignored, and the count is always read back from the layout.
     */
    private void onAnswerStateChanged(boolean state, String answer) {
        updateSaveButton();
    }

    /**
     * Recounts through getSelectedAnswers, which also writes each button's state onto its Answer.
     * Example: 3 selected formats the counter string with (3, 5) and disables the button, while 5
     * or more shows the save label and enables it.
     */
    private void updateSaveButton() {
        List<Answer> answers = mLayout.getSelectedAnswers();
        int selected = answers.size();

        // At least five interests are required before the answer can be saved
        if (selected < 5) {
            mSaveButon.setEnabled(false);
            mSaveButon.setText(String.format(getString(R.string.text_item_selected), selected, 5));
        } else {
            mSaveButon.setText(R.string.text_save_continue);
            mSaveButon.setEnabled(true);
        }
    }

    @OnClick(R.id.skip)
    public void onSkipViewClicked() {
        Analytics.trackEvent("_New_Onboarding_Self_Interests_0Selected");
        skipQuestion();
    }

    @OnClick(R.id.saveButton)
    public void onSaveAndContinue() {
        Analytics.trackEvent("_New_Onboarding_Self_Interests_Save");
        saveAndContinue();
    }

    @Override
    protected void saveAnswers() {
        // With no created view there is nothing to read, so in that case no answer is stored.
        if (rootView == null) {
            return;
        }
        List<Answer> answers = mLayout.getSelectedAnswers();

        // Joins the values of the selected answers with ", ": values a, b and c give "a, b, c",
        // and no selection gives an empty string.
        StringBuilder sb = new StringBuilder();
        int size = answers.size();
        for (int i = 0; i < size; i++) {
            Answer answer = answers.get(i);
            if (answer.isSelected()) {
                sb.append(answer.getAnswerValue());
                // The separator test uses the index in the selected list, so no trailing comma
                // follows the last entry.
                if (i < (size - 1)) {
                    sb.append(", ");
                }
            }
        }

        storeAnswer("interests", sb.toString());
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Logs a view event only when the page becomes visible; hiding the page logs nothing.
        if (visible) {
            Analytics.trackView("_New_Onboarding_Self_Interests_Viewed");
        }
    }
}
