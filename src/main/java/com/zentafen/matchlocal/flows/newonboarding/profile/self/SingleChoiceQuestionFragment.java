/*
 * Presents a single-choice question as buttons and moves on by itself a set delay after the user's
 * latest pick. The adapter reports each pick to selectionListener, which restarts a delayed
 * message on delayHandler. When that message arrives, saveAndContinue runs, and saveAnswers stores
 * the picked value under the question's form key. Skip and view teardown both cancel the pending
 * message so it cannot fire afterwards. A view event is logged for each known form key when the
 * page becomes visible.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.cache.OnboardingCache;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileCaptureFragment;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

public class SingleChoiceQuestionFragment extends BaseProfileCaptureFragment {
    private static final String TAG = SingleChoiceQuestionFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.questionHeader)
    TextView mQuestionView;

    /**
     * The delay length comes from a resource and is used for every restart of the timer.
     */
    @BindInt(R.integer.delayed_auto_continue)
    int mDelayInMilliseconds;

    private SingleChoiceAdapter adapter;
    private View rootView;

    // Restarts the auto-continue timer whenever an answer is picked
    private SingleChoiceAdapter.SelectionListener selectionListener = new SingleChoiceAdapter.SelectionListener() {
        @Override
        public void onAnswerSelected(Answer answer) {
            // Removing the pending message first means only the latest pick schedules a continue:
            // picks at 0 ms and 300 ms with a 1000 ms delay continue once, at 1300 ms.
            if (delayHandler.hasMessages(101)) {
                delayHandler.removeMessages(101);
            }
            delayHandler.sendEmptyMessageDelayed(101, mDelayInMilliseconds);
        }
    };

    /**
     * The Handler is created with the fragment, so it posts to the Looper of that thread; any
     * message it receives, whatever its code, runs saveAndContinue.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            saveAndContinue();
        }
    };

    public static SingleChoiceQuestionFragment newInstance(int questionId, int guidePage) {
        Question question = OnboardingCache.getQuestion(questionId);

        SingleChoiceQuestionFragment instance = new SingleChoiceQuestionFragment();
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
        rootView = inflateLayout(inflater, container, R.layout.fragment_newonboarding_single_choice);
        mQuestionView.setText(question.getQuestionText());
        setupRecyclerView();
        return rootView;
    }

    @OnClick(R.id.skip)
    public void onSkipViewClicked() {
        // Cancels the timer before skipping, so a pick made just before the skip cannot also save
        // and continue.
        delayHandler.removeMessages(101);
        skipQuestion();
    }

    @Override
    public void onDestroyView() {
        // Cancels the timer before the view goes away, so it cannot act on a destroyed view.
        delayHandler.removeMessages(101);
        super.onDestroyView();
    }

    @Override
    protected void saveAnswers() {
        Answer answer = adapter.getSelectedAnswer();
        // With no pick, nothing is stored, because getSelectedAnswer returns null.
        if (answer != null) {
            // The key comes from the question rather than a fixed string, so this one fragment
            // serves several questions.
            String formKeyPlain = question.getFormKey();
            storeAnswer(formKeyPlain, answer.getAnswerValue());
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SingleChoiceAdapter(getContext(), question.getAnswerList(), selectionListener);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            trackViewed();
        }
    }

    private void trackViewed() {
        String formKey = question.getFormKey();

        // Form keys without a case log nothing.
        switch (formKey) {
            case "drink":
                Analytics.trackView("_New_Onboarding_Self_Drink_Viewed");
                break;
            case "smoke":
                Analytics.trackView("_New_Onboarding_Self_Smoke_Viewed");
                break;
            case "haskids":
                Analytics.trackView("_New_Onboarding_Self_HaveKids_Viewed");
                break;
            case "wantKids":
                Analytics.trackView("_New_Onboarding_Self_Wantkids_Viewed");
                break;
            case "bodyType":
                Analytics.trackView("_New_Onboarding_Self_Bodytype_Viewed");
                break;
            case "marital":
                Analytics.trackView("_New_Onboarding_Self_RelationshipStatus_Viewed");
                break;
            default:
                break;
        }
    }
}
