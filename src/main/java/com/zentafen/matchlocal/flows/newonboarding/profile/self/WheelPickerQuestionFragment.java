/*
 * Asks one onboarding profile question through a scrolling wheel of answers. The question is read
 * from OnboardingCache by id, in newInstance and again in onCreate. Its answer texts fill the
 * picker in list order, and picker clicks record the chosen index and refresh the next button.
 * saveAnswer stores the chosen answer's value under the question's form key. Up and down buttons
 * scroll the wheel, skip hands off to skipStep, and becoming visible logs a view event for three
 * known form keys.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.cache.OnboardingCache;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileCaptureFragment;
import com.zentafen.matchlocal.flows.newonboarding.widget.wheelpicker.WheelPicker;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerQuestionFragment extends BaseProfileCaptureFragment {
    @BindView(R.id.answerPicker)
    WheelPicker mAnswerPicker;

    @BindView(R.id.questionHeader)
    TextView mQuestionView;

    private static final String TAG = WheelPickerQuestionFragment.class.getSimpleName();

    private View rootView;
    /**
     * -1 means no answer has been picked yet, and saveAnswer then stores nothing.
     */
    private int selectedIndex = -1;

    public static WheelPickerQuestionFragment newInstance(int questionId, int stepPosition) {
        Question question = OnboardingCache.getQuestion(questionId);
        WheelPickerQuestionFragment fragment = new WheelPickerQuestionFragment();
        fragment.questionId = questionId;
        fragment.question = question;
        fragment.stepPosition = stepPosition;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reloads the question by its stored id, replacing the object that newInstance set.
        question = OnboardingCache.getQuestion(questionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView =
                inflateLayout(inflater, container, R.layout.fragment_newonboarding_wheel_picker);

        // The picker shows the answers in this list's order, which lets saveAnswer map a picker
        // index straight back to an Answer.
        RealmList<Answer> answerList = question.getAnswerList();
        mQuestionView.setText(question.getQuestionText());
        mAnswerPicker.setItems(getContext(),
                getAnswerTexts(answerList));
        mAnswerPicker.setItemsClickable(true);
        // The listener reports position, index and text, and only the index is kept.
        mAnswerPicker.setOnItemClickListener((position, index, text) -> onPickerItemChanged(position, index, text));

        // Places the wheel on the first answer.
        mAnswerPicker.setSelection(0);

        return rootView;
    }

    private void onPickerItemChanged(int position, int index, String text) {
        // Picking the third text gives index 2, and saveAnswer then reads getAnswerList().get(2).
        this.selectedIndex = index;
        updateNextButton();
    }

    @OnClick(R.id.skip)
    public void onSkipViewClicked() {
        skipStep();
    }

    @OnClick(R.id.pickerup)
    public void pickerUpOption() {
        mAnswerPicker.scrollUp();
    }

    @OnClick(R.id.pickerDown)
    public void pickerDownOption() {
        mAnswerPicker.scrollDown();
    }

    @Override
    protected void saveAnswer() {
        // Nothing is saved while no item has been picked.
        if (this.selectedIndex >= 0) {
            Answer answer = question.getAnswerList().get(selectedIndex);
            saveAnswerValue(question.getFormKey(), answer.getAnswerValue());
        }
    }

    /**
     * Maps each answer to its display text and keeps list order; an empty answer list gives an
     * empty picker.
     */
    private List getAnswerTexts(List<Answer> answers) {
        List result = new ArrayList();
        for (Answer answer : answers) {
            result.add(answer.getAnswerText());
        }
        return result;
    }

    @Override
    public void setVisibleToUser(boolean isVisible) {
        // Only the change to visible is tracked; becoming hidden does nothing.
        if (isVisible) {
            this.trackViewedQuestion();
        }
    }

    private void trackViewedQuestion() {
        String formKey = question.getFormKey();
        // A switch on a String throws NullPointerException if the form key is null.
        switch (formKey) {
            case "edu":
                Analytics.trackView(
                        "_New_Onboarding_Self_Education_Viewed"
                );
                break;
            case "religion":
                Analytics.trackView(
                        "_New_Onboarding_Self_Religion_Viewed"
                );
                break;
            case "income":
                Analytics.trackView(
                        "_New_Onboarding_Self_Salary_Viewed"
                );
                break;
            // Any other form key logs no view event.
            default:
                break;
        }
    }
}
