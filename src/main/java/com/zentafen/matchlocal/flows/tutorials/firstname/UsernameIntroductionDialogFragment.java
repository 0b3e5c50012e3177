/*
 * Opens the username-to-first-name tutorial. Creating it records a page view and starts the
 * tracked flow that FirstnameDialogFragment ends on success. Continue shows a progress animation
 * and posts a request for name constraints. On a successful response, the parent
 * FirstNameTutorialDialog is asked to show a FirstnameDialogFragment built from the returned data.
 */
package com.zentafen.matchlocal.flows.tutorials.firstname;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.android.networklib.model.response.UsernameConstraints;
import com.zentafen.matchlocal.appbase.BaseDialogFragment;
import com.zentafen.matchlocal.events.FirstnameConstraintRequestEvent;
import com.zentafen.matchlocal.events.FirstnameConstraintResponseEvent;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.FlowTracker;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UsernameIntroductionDialogFragment extends BaseDialogFragment {

    public static final String TAG = "UsernameIntroductionDialogFragment";

    @BindView(R.id.progress_bar)
    LottieAnimationView progressbar;

    private FirstNameTutorialDialog listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackPageView("_username_page_viewed");
        // This runs on every creation, including when the system recreates the fragment, so each
        // creation starts the flow again.
        FlowTracker.startFlow("usernameToFirstname");
        // The parent fragment must implement FirstNameTutorialDialog, or this cast throws.
        listener = (FirstNameTutorialDialog) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_dialog_username_interstitial);
    }

    @OnClick(R.id.continue_button)
    void onContinueButtonClicked() {
        progressbar.setVisibility(View.VISIBLE);
        FirstnameConstraintRequestEvent firstnameConstraintRequestEvent = new FirstnameConstraintRequestEvent();
        EventBus.getDefault().post(firstnameConstraintRequestEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FirstnameConstraintResponseEvent event) {
        // The progress animation is hidden for both outcomes. A failed response leaves the user on
        // this screen, able to tap continue again.
        progressbar.setVisibility(View.GONE);

        if (event.isSuccess()) {
            // The response data is cast to UsernameConstraints. FirstnameDialogFragment reads it
            // in onCreateView, so the data must be non-null there.
            listener.showDialog(FirstnameDialogFragment.newInstance((UsernameConstraints) event.getData()), FirstnameDialogFragment.TAG);
        }
    }
}
