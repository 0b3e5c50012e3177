/*
 * Edits the profile essay on one page of the edit-profile pager. It reads the activity's second
 * question list and shows the first answer of question index 1. A text watcher counts characters,
 * fades an indicator in or out around the 140 to 4000 limit, and writes each change straight into
 * that answer inside a default-Realm transaction. The save button checks the length and asks the
 * activity to post the second group, and selecting the page logs an analytics event when the essay
 * is empty.
 */
package com.zentafen.matchlocal.flows.editprofile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.swipe.R;

import io.realm.Realm;

import java.util.List;

public class InDetailFragment extends BaseFragment implements EditProfileTab, EditProfileListener {
    private static final String logTag = AboutMyMatchFragment.class.getSimpleName();

    @BindView(R.id.essay_title)
    TextView mEssayTitle;

    @BindView(R.id.essay)
    EditText mEssay;

    @BindView(R.id.essay_text_count)
    TextView mEssayTextCount;

    @BindView(R.id.essay_text_watcher_indicator)
    ImageView mEssayTextWatcherIndicator;

    @BindView(R.id.save_button)
    Button mSaveButton;

    /**
     * The activity's second question list itself; index 1 holds the essay question, whose first
     * answer holds the text.
     */
    private List<Question> questions;

    @OnClick(R.id.save_button)
    public void onSaveClicked() {

        saveEssay();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = createView(inflater, container,
                R.layout.fragment_about_me_in_detail);
        // The watcher is attached before any text is set, so showEssayText fires it and writes the
        // loaded text back into the answer.
        mEssay.addTextChangedListener(essayWatcher);
        mSaveButton.setText(getString(R.string.approval_button_text));

        if (savedInstanceState == null) {
            Logger.d(logTag, "onCreateView InDetailFragment savedInstance == null");
        } else {
            Logger.d(logTag, "onCreateView InDetailFragment savedInstance != null");
        }
        // If the survey arrived before this view existed, it is loaded now; otherwise
        // refreshFragments calls onEditProfileChanged later.
        if (((EditProfileActivity) getActivity()).isSurveyReady()) {
            onEditProfileChanged();
        }
        return view;
    }

    @Override
    public void onEditProfileChanged() {
        // Does nothing while the activity has no second list.
        questions = ((EditProfileActivity) getActivity()).getSecondQuestions();

        if (questions != null) {
            showEssayText();
        }

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onPageSelected() {
        // An essay that is null, empty or stored as 'null' is logged as viewed empty.
        if(TextUtils.isEmpty(getEssayText())) {
            Analytics.trackEvent("_EditProfile_Essay_NULL_viewed");
        }
    }

    /**
     * Nothing is posted when the length check fails; the field shows the error instead.
     */
    private void saveEssay() {
        if (isEssayValid()) {
            ((EditProfileActivity) getActivity()).saveSecondGroup();
        }
    }

    private boolean isEssayValid() {
        boolean isValid = false;

        // Bounds are inclusive: 139 characters fail, 140 and 4000 pass, 4001 fails.
        if (mEssay.length() >= 140 && mEssay.length() <= 4000) {
            isValid = true;
        } else {
            mEssay.setError(getString(R.string.essay_validation_error));
        }

        return isValid;
    }

    private TextWatcher essayWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            // Shows the minimum-length hint when the text was empty before the change.
            if (s != null && s.length() > 0) {
            } else {
                mEssayTextCount.setText(getResources().getString(R.string.min_char));
            }
        }

        @Override
        public void onTextChanged(final CharSequence charText, final int i, final int i1, final int i2) {
            mEssayTextCount.setVisibility(View.VISIBLE);
            mEssayTextCount.setText(charText.length() + " " + getString(R.string.characters));


            // Fades in only when the length is in range and the indicator is hidden, so 150
            // characters at alpha 0 fade it in. Below 140 it always fades out and slides 20 down;
            // above 4000 it does so only while it is showing.
            if (charText.length() >= 140 && charText.length() <= 4000
                    && mEssayTextWatcherIndicator.getAlpha() <= 0) {

                mEssayTextWatcherIndicator.animate()
                        .translationX(0)
                        .translationY(0)
                        .alpha(1)
                        .start();

            } else if (charText.length() < 140 || (charText.length() > 4000
                    && mEssayTextWatcherIndicator.getAlpha() > 0)) {

                mEssayTextWatcherIndicator.animate()
                        .translationX(0)
                        .translationY(20)
                        .alpha(0.0f)
                        .start();
            }

            // Every keystroke writes the text into the answer in its own default-Realm
            // transaction. The list needs at least two questions, and a failure is logged.
            if (questions != null) {
                if (questions.get(1) != null) {
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction((r) -> writeEssayAnswer(charText, r));
                    } catch (Exception exception) {
                        Logger.d(logTag, "Essay answer not written: " + exception);
                        return;
                    }

                }
            }

        }

        // Changes the first answer of question index 1 directly; the Realm argument is not used,
        // and the transaction only wraps the setter.
        private void writeEssayAnswer(CharSequence charText, Realm realm) {
            Answer essayAnswer = questions.get(1).getAnswerList().get(0);
            essayAnswer.setAnswerValue(charText.toString());
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Runs after onTextChanged, so clearing the field replaces the count just written with
            // the minimum-length hint.
            if (s != null && s.length() > 0) {
            } else {
                mEssayTextCount.setText(getResources().getString(R.string.min_char));
            }
        }
    };

    /**
     * Any exception, such as missing questions or answers, leaves the result null, and a stored
     * 'null' string becomes empty text.
     */
    private String getEssayText() {
        String essay = null;

        try {

            essay = questions.get(1).getAnswerList().get(0).getAnswerValue();

        } catch (Exception e) {
        }

        return ("null".equals(essay)) ? "" : essay;
    }

    private void showEssayText() {
        mEssay.setText(getEssayText());
    }
}
