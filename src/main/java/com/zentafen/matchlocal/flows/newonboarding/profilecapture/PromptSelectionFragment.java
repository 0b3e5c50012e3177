/*
 * Builds its page in code: a column with the title, a list of prompt rows, a hidden writer panel
 * and Continue and Skip buttons, all wrapped in a scroll view. The adapter's add, update and
 * replace callbacks all lead to openWriter, which fills the single writer panel and remembers the
 * row in editing. saveEssay then swaps that row in the adapter for a written copy and posts the
 * text. editing is the state these steps share: it is set on open and cleared on save.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.events.EditSelfEssaysRequestEvent;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingPageViews;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The mini essays of onboarding (inside {@link MiniEssaysFragment}): the page's prompts as rows
 * ({@link PromptIntroAdapter}). An empty row opens the writer on the first prompt not yet answered;
 * a written row's menu updates its essay or replaces it (clears it and writes it anew). Each
 * essay written is saved to the member's profile at once (EditSelfEssaysRequestEvent, under the
 * prompt's value); "Continue" and "Skip" move the onboarding on.
 */
public class PromptSelectionFragment extends BaseFragment implements PromptIntroAdapter.PromptIntroListener {
    public static final String TAG = "PromptSelectionFragment";

    /**
     * The view model is taken from the activity, so every fragment asking the same activity for
     * EssayItemViewModel gets this instance and its essay items.
     */
    private EssayItemViewModel model;
    private PromptIntroAdapter adapter;
    private LinearLayout writer;
    private TextView writerPrompt;
    private EditText writerField;
    /** The prompt being written, while the writer is open. */
    private PromptEssay editing;

    public static PromptSelectionFragment newInstance() {
        return new PromptSelectionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        model = ViewModelProviders.of(requireActivity()).get(EssayItemViewModel.class);
        LinearLayout column = OnboardingPageViews.column(inflater.getContext());
        Fragment parent = getParentFragment();
        // The title is only read when the parent fragment is a MiniEssaysFragment with a question;
        // otherwise null is passed as the title text.
        String title = parent instanceof MiniEssaysFragment && ((MiniEssaysFragment) parent).mQuestion != null
                ? ((MiniEssaysFragment) parent).getDisplayTitle() : null;
        OnboardingPageViews.text(column, R.id.questionTitle, title, 22);

        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new PromptIntroAdapter(inflater.getContext(), model.getEssayItems());
        adapter.setListener(this);
        list.setAdapter(adapter);
        column.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // One writer panel serves all prompts; it stays hidden until a row opens it and hides
        // again after a save.
        writer = new LinearLayout(inflater.getContext());
        writer.setOrientation(LinearLayout.VERTICAL);
        writerPrompt = OnboardingPageViews.text(writer, R.id.headline, null, 18);
        writerField = new EditText(inflater.getContext());
        writerField.setId(R.id.essay);
        writerField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        writer.addView(writerField);
        OnboardingPageViews.button(writer, R.id.saveButton, getString(R.string.mini_essay_save), v -> saveEssay());
        writer.setVisibility(View.GONE);
        column.addView(writer);

        // Continue has id 0 and goes straight to moveOn, while Skip logs an analytics event first.
        OnboardingPageViews.button(column, 0, getString(R.string.mini_essays_continue), v -> moveOn());
        OnboardingPageViews.button(column, R.id.skip, getString(R.string.mini_essays_skip), v -> {
            Analytics.trackEvent("_Android_onboarding_miniessays_skip");
            moveOn();
        });
        return OnboardingPageViews.scroll(column);
    }

    @Override
    public void onAddEssay(@NonNull PromptEssay item) {
        openWriter(item);
    }

    @Override
    public void onUpdateEssay(@NonNull PromptEssay item) {
        openWriter(item);
    }

    @Override
    public void onReplaceEssay(@NonNull PromptEssay item) {
        // the written essay is dropped (on the profile too) and the prompt is written anew
        adapter.updateEssay$mobile_domesticRelease(item, item.copy(true));
        EventBus.getDefault().post(new EditSelfEssaysRequestEvent(item.getValue(), ""));
        openWriter(item);
    }

    /**
     * Opening a row while the writer is already open switches editing to the new row and
     * overwrites the field, so text typed for the earlier prompt is dropped unsaved.
     */
    private void openWriter(PromptEssay item) {
        editing = item;
        writerPrompt.setText(item.getText());
        writerField.setHint(item.getHint());
        // A prompt with no essay yet starts with an empty field, so only its hint shows.
        writerField.setText(item.getUserText() == null ? "" : item.getUserText());
        writer.setVisibility(View.VISIBLE);
        writerField.requestFocus();
    }

    private void saveEssay() {
        // Guards a Save tap when no row is being written.
        if (editing == null) {
            return;
        }
        // The trimmed text decides both outcomes: for "  " the row gets a null user text and the
        // posted event carries "", while for " Hi " both get "Hi".
        String text = writerField.getText().toString().trim();
        // The new row is a copy of the edited one that keeps its id; the adapter then swaps the
        // old row for it.
        PromptEssay written = editing.copy(false);
        written.setId(editing.getId());
        written.setUserText(text.isEmpty() ? null : text);
        adapter.updateEssay$mobile_domesticRelease(editing, written);
        EventBus.getDefault().post(new EditSelfEssaysRequestEvent(editing.getValue(), text));
        // Clearing editing here makes a second Save tap do nothing until a row is opened again.
        editing = null;
        writer.setVisibility(View.GONE);
    }

    private void moveOn() {
        // Moving on only happens inside NewOnboardingActivity, where getOrCreateDialog is called;
        // in any other host activity the buttons do nothing.
        Activity activity = getActivity();
        if (activity instanceof NewOnboardingActivity) {
            ((NewOnboardingActivity) activity).getOrCreateDialog();
        }
    }
}
