package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.prefs.AppPreferences;

/**
 * A page of the onboarding pager ({@link NewOnboardingActivity}). It moves the pager on when the
 * page is done or skipped, saves answers through {@link ProfileAnswerStore}, and tells the page
 * when it becomes visible or hidden. The page subclasses were written against several names for
 * the same steps, so each step is offered under each of those names.
 */
public abstract class BaseOnboardingFragment extends BaseFragment {
    private static final String KEY_SUBMITTED = "BaseOnboardingFragment.submitted";
    private static final String KEY_QUESTION_ID = "BaseOnboardingFragment.questionId";

    /** The question shown by the page, when it shows one. */
    public Question question;
    public Question mQuestion;
    /** Id of the question in the onboarding cache. */
    public int questionId;
    /** Position of the page (or of its question) in the flow. */
    public int position;
    public int mPageNumber;
    public int guidePage;
    public int step;
    /** Index of the page's question in its survey section, and of the page in the pager. */
    public int selfQuestionIndex;
    public int pageIndex;
    /** Index of the answer shown as chosen when the page opens. */
    public int selectedIndex;
    /** How the page presents itself (page-specific). */
    public int mDisplayState;
    /** Request code the page uses for the screens it starts for a result. */
    public int requestCode;
    public int requestType;
    /** Position of the page's step in the flow, as given to the page's newInstance. */
    public int stepPosition;

    private boolean visibleToUser;
    private boolean submitted;

    // ---- saving answers ----

    /** Saves an answer given under a form key. */
    public static void saveAnswers(String formKey, String value) {
        ProfileAnswerStore.put(formKey, value);
    }

    protected void storeAnswer(String formKey, String value) {
        ProfileAnswerStore.put(formKey, value);
    }

    protected void saveAnswerValue(String formKey, String value) {
        ProfileAnswerStore.put(formKey, value);
    }

    /** Hook: store the page's answers before it moves on. */
    protected void saveAnswer() {
    }

    /** Hook: store the page's selection before it moves on. */
    protected void saveSelection() {
    }

    /** Hook: called when the page is continued, before it moves on. */
    protected void onContinue() {
    }

    /** Hook: called when the page is skipped, before it moves on. */
    protected void onSkipped() {
    }

    /** Called after an answer changed; keeps the current answer so leaving the page keeps it. */
    protected void updateNextButton() {
        saveAnswer();
    }

    // ---- moving on ----

    private void moveToNextPage() {
        Activity activity = getActivity();
        if (activity instanceof NewOnboardingActivity) {
            // Moves the pager one page on.
            ((NewOnboardingActivity) activity).getOrCreateDialog();
        }
    }

    /** Saves the page's answers and goes to the next page. */
    protected void saveAndContinue() {
        saveAnswer();
        saveSelection();
        onContinue();
        moveToNextPage();
    }

    protected void saveAndGoToNextStep() {
        saveAndContinue();
    }

    protected void continueToNext() {
        saveAndContinue();
    }

    /** Goes to the next page without saving anything. */
    protected void goToNextStep() {
        moveToNextPage();
    }

    protected void goToNextPage() {
        moveToNextPage();
    }

    protected void finishStep() {
        moveToNextPage();
    }

    protected void completeStep() {
        moveToNextPage();
    }

    protected void proceedToNext() {
        moveToNextPage();
    }

    protected void goToNextQuestion() {
        moveToNextPage();
    }

    /** Leaves the page unanswered. */
    protected void skipStep() {
        onSkipped();
        moveToNextPage();
    }

    protected void skipQuestion() {
        skipStep();
    }

    protected void skipToNext() {
        skipStep();
    }

    protected void handleSkip() {
        skipStep();
    }

    /** The photo step is done (uploads, if any, go on in the background); goes to the next page. */
    protected void completePhotoStep() {
        moveToNextPage();
    }

    /** A photo upload was started from this page; the upload goes on in the background. */
    protected void onUploadStarted() {
        moveToNextPage();
    }

    // ---- visibility ----

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        dispatchVisibility(menuVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isMenuVisible()) {
            dispatchVisibility(true);
        }
    }

    private void dispatchVisibility(boolean visible) {
        if (visible == visibleToUser || (visible && !isResumed())) {
            return;
        }
        visibleToUser = visible;
        onVisibilityChanged(visible);
        setVisibleToUser(visible);
        onVisibleChanged(visible);
        onUserVisibilityChanged(visible);
        trackViewedEvent(visible);
        if (visible) {
            onSubmitRequested(!submitted);
            submitted = true;
        }
    }

    /** The page was shown (true) or hidden (false). */
    public void onVisibilityChanged(boolean visible) {
    }

    public void setVisibleToUser(boolean visible) {
    }

    protected void onVisibleChanged(boolean visible) {
    }

    protected void onUserVisibilityChanged(boolean visible) {
    }

    /** Hook for the page's "viewed" analytics; called with true when shown. */
    protected void trackViewedEvent(boolean isResumed) {
    }

    /**
     * The page was shown; {@code navigateForward} is true the first time, when it was reached by
     * moving forward.
     */
    protected void onSubmitRequested(boolean navigateForward) {
    }

    // ---- views and state ----

    protected View inflateLayout(LayoutInflater inflater, ViewGroup container, int layoutRes) {
        return createView(inflater, container, layoutRes);
    }

    protected View initializeView(LayoutInflater inflater, ViewGroup container, int layoutRes) {
        return createView(inflater, container, layoutRes);
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup container, int layoutRes) {
        return createView(inflater, container, layoutRes);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFragmentViewReady(view);
    }

    /** The page's view was created and bound. */
    protected void onFragmentViewReady(View view) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            submitted = savedInstanceState.getBoolean(KEY_SUBMITTED, false);
            questionId = savedInstanceState.getInt(KEY_QUESTION_ID, questionId);
            onRestoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SUBMITTED, submitted);
        outState.putInt(KEY_QUESTION_ID, questionId);
        onSaveState(outState);
    }

    protected void onSaveState(Bundle saveState) {
    }

    protected void onRestoreState(Bundle savedState) {
    }

    protected void setStatusBarColor(int colorRes) {
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    protected void changeStatusBarColor(int colorRes) {
        setStatusBarColor(colorRes);
    }

    /** The onboarding activity hosting this page, or null when the page is hosted elsewhere. */
    protected NewOnboardingActivity getOnboardingActivity() {
        Activity activity = getActivity();
        return activity instanceof NewOnboardingActivity ? (NewOnboardingActivity) activity : null;
    }

    protected FragmentActivity getHostActivity() {
        return requireActivity();
    }

    protected Context getAppContext() {
        return requireContext().getApplicationContext();
    }

    protected String getStringRes(int resId) {
        return getString(resId);
    }

    /** The member's profile, or null before one is known. */
    protected Profile getCurrentProfile() {
        return AppPreferences.getCurrentUserProfile();
    }

    /** Shows an error to the member. */
    protected void showError(String message) {
        Activity activity = getActivity();
        if (activity instanceof NewOnboardingActivity) {
            ((NewOnboardingActivity) activity).showSnackbar(message);
        } else if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
