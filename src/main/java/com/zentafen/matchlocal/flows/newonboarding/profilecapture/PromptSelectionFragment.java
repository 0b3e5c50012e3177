package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingPageViews;
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileAnswerStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The mini essays of onboarding: each prompt of the page's question with a field to answer it.
 * "Continue" saves every answered prompt under its value and moves the onboarding on.
 */
public class PromptSelectionFragment extends BaseFragment {
    public static final String TAG = "PromptSelectionFragment";

    private final List<EditText> fields = new ArrayList<>();
    private final List<PromptEssay> prompts = new ArrayList<>();

    public static PromptSelectionFragment newInstance() {
        return new PromptSelectionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EssayItemViewModel model = ViewModelProviders.of(requireActivity()).get(EssayItemViewModel.class);
        LinearLayout column = OnboardingPageViews.column(inflater.getContext());
        OnboardingPageViews.text(column, 0, "Answer a few prompts", 22);
        prompts.clear();
        fields.clear();
        prompts.addAll(model.getEssayItems());
        for (PromptEssay prompt : prompts) {
            OnboardingPageViews.text(column, 0, prompt.getText(), 16);
            EditText field = new EditText(inflater.getContext());
            field.setHint(prompt.getHint());
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            if (prompt.getUserText() != null) {
                field.setText(prompt.getUserText());
            }
            column.addView(field);
            fields.add(field);
        }
        OnboardingPageViews.button(column, 0, "Continue", v -> saveAndContinue());
        OnboardingPageViews.button(column, 0, "Skip", v -> moveOn());
        return OnboardingPageViews.scroll(column);
    }

    private void saveAndContinue() {
        for (int i = 0; i < prompts.size(); i++) {
            PromptEssay prompt = prompts.get(i);
            String text = fields.get(i).getText().toString().trim();
            prompt.setUserText(text);
            if (!TextUtils.isEmpty(text) && prompt.getValue() != null) {
                ProfileAnswerStore.put(prompt.getValue(), text);
            }
        }
        moveOn();
    }

    private void moveOn() {
        Activity activity = getActivity();
        if (activity instanceof NewOnboardingActivity) {
            ((NewOnboardingActivity) activity).getOrCreateDialog();
        }
    }
}
