/*
 * Base for pages with one text field. Subclasses supply the form key, title, hint, minimum length
 * and whether the field is multi-line. onCreateView builds a column with the title, an EditText
 * prefilled from ProfileAnswerStore, and Continue and Skip buttons wired to the inherited
 * saveAndContinue and skipQuestion. A TextWatcher re-checks Continue on every edit, enabling it
 * only when the trimmed text reaches the minimum length. saveAnswers applies the same
 * trimmed-length test before storeAnswer, so shorter text is not stored.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An onboarding page where the member writes an answer: "Continue" saves the text under the
 * page's form key once it is long enough, "Skip" moves on.
 */
public abstract class TextAnswerFragment extends BaseProfileCaptureFragment {
    protected EditText answerField;
    protected Button continueButton;

    /** Form key the text is saved under. */
    protected abstract String getFormKey();

    protected abstract String getTitle();

    protected abstract String getHint();

    /** Shortest accepted answer. */
    protected int getMinimumLength() {
        return 1;
    }

    protected boolean isMultiLine() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout column = OnboardingPageViews.column(inflater.getContext());
        OnboardingPageViews.text(column, 0, getTitle(), 20);
        answerField = new EditText(inflater.getContext());
        answerField.setHint(getHint());
        answerField.setInputType(isMultiLine()
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Reopening the page shows the stored answer. updateContinue below then checks it, so a
        // long enough saved answer enables Continue straight away.
        String previous = ProfileAnswerStore.get(getFormKey());
        if (previous != null) {
            answerField.setText(previous);
        }
        column.addView(answerField);
        // continueButton must be assigned before the watcher is added and before updateContinue
        // runs, since both use it.
        continueButton = OnboardingPageViews.button(column, 0, "Continue", v -> saveAndContinue());
        OnboardingPageViews.button(column, 0, "Skip", v -> skipQuestion());
        answerField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContinue();
            }
        });
        // Sets the starting state for the prefilled or empty field; the watcher handles later
        // edits.
        updateContinue();
        return OnboardingPageViews.scroll(column);
    }

    private String answer() {
        // Leading and trailing spaces never count toward the minimum, and before the view exists
        // the answer is an empty string.
        return answerField == null ? "" : answerField.getText().toString().trim();
    }

    private void updateContinue() {
        continueButton.setEnabled(answer().length() >= getMinimumLength());
    }

    @Override
    protected void saveAnswers() {
        String text = answer();
        // With a minimum of 1 or more, the isEmpty test adds nothing to the length test. It only
        // matters if a subclass returns 0 or less.
        if (!TextUtils.isEmpty(text) && text.length() >= getMinimumLength()) {
            storeAnswer(getFormKey(), text);
        }
    }
}
