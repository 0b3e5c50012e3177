/*
 * Shows a frameless, transparent dialog after a match that offers either to message the match or
 * to skip, with the current user's photo beside the match's photo. The caller must call configure
 * before the view is created, because onCreateView reads the gender flag and photo URL set there.
 * These values live only in fields and not in the fragment arguments, so a recreated fragment
 * starts with false and null. A button tap dismisses the dialog and then reports to the optional
 * CloseTheLoopListener. A cancel logs an analytics event, dismisses the dialog and pops the
 * activity's back stack without notifying the listener.
 */
package com.zentafen.matchlocal.flows.tutorials;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.ImageLoader2;
import com.zentafen.matchlocal.widget.CircleImageView;
import com.zentafen.swipe.R;

public class CloseTheLoopMatchDialogFragment extends DialogFragment {

    private static final String TAG = "CloseTheLoopMatchDialogFragment";

    @BindView(R.id.close_the_loop_match_layout)
    ViewGroup mCloseTheLoopMatchLayout;
    @BindView(R.id.close_the_loop_match_text_2)
    TextView mCloseTheLoopMatchText2;
    @BindView(R.id.close_the_loop_match_message)
    Button mCloseTheLoopMatchMessage;
    @BindView(R.id.close_the_loop_match_me)
    CircleImageView mCloseTheLoopMatchMe;
    @BindView(R.id.close_the_loop_match_her)
    CircleImageView mCloseTheLoopMatchHer;
    /**
     * This may stay null. In that case, each button only dismisses the dialog.
     */
    CloseTheLoopMatchDialogFragment.CloseTheLoopListener listener;
    private boolean isMatchMale;
    private String herPhotoUrl;

    /**
     * Any exception from the base show is logged and swallowed, so a failed display leaves the
     * caller running with no dialog shown and no callback fired.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            Log.e(TAG, "Failed to show Close the Loop match dialog");
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Call this before the view is created: onCreateView reads isMatchMale and herPhotoUrl once
     * and never rereads them, so later calls change only the listener.
     */
    public void configure(CloseTheLoopMatchDialogFragment.CloseTheLoopListener listener, boolean isMatchMale, String herPhotoUrl) {
        this.listener = listener;
        this.isMatchMale = isMatchMale;
        this.herPhotoUrl = herPhotoUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is built, which removes
        // the default dialog frame.
        setStyle(STYLE_NO_FRAME, R.style.SortTheme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the window receives content, so this step
        // comes before the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View rootView = inflater.inflate(R.layout.fragment_close_the_loop_match, container);
        ButterKnife.bind(this, rootView);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With the default false, as when configure was never called, the "her" variants of both
        // strings are shown.
        mCloseTheLoopMatchText2.setText(getString((isMatchMale) ? R.string.ctl_why_not_send_him_a_message : R.string.ctl_why_not_send_her_a_message));
        mCloseTheLoopMatchMessage.setText(getString((isMatchMale) ? R.string.ctl_message_him : R.string.ctl_message_her));


        // When there is no stored profile, the user's image stays as the layout defines it and no
        // load is started.
        if (AppPreferences.getCurrentUserProfile() != null) {
            ImageLoader2.loadImage(AppPreferences.getCurrentUserProfile().getPhotoUrl(), mCloseTheLoopMatchMe, getActivity());
        }

        // A null URL leaves the match's image untouched.
        if (herPhotoUrl != null) {
            ImageLoader2.loadImage(herPhotoUrl, mCloseTheLoopMatchHer, getActivity());
        }

        return rootView;
    }

    @OnClick(R.id.close_the_loop_match_not_now)
    void onCloseTheLoopMatchNotNowClicked() {
        // Both button handlers request dismissal first and call the listener afterwards, and
        // neither records analytics or pops the back stack.
        dismiss();

        if (listener != null) {
            listener.onNotNowClicked();
        }
    }

    @OnClick(R.id.close_the_loop_match_message)
    void onCloseTheLoopMatchMessageClicked() {
        dismiss();

        if (listener != null) {
            listener.onMessageClicked();
        }
    }

    /**
     * This runs only from onCancel. It is the one exit that both records a dismissal and pops the
     * activity's fragment back stack.
     */
    private void trackAndDismiss() {
        Analytics.trackDismissed();

        dismiss();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        trackAndDismiss();
    }

    public interface CloseTheLoopListener {
        void onNotNowClicked();

        void onMessageClicked();
    }
}
