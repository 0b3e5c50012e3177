/*
 * Shows a cancelable dialog with a title, a description and one action button, using strings
 * passed to newInstance. Tapping the button runs the optional ActionListener and then dismisses;
 * tapping the surrounding background also dismisses, while taps on the dialog card itself are
 * swallowed. Each dismissal records the close analytics event, if one was set.
 */
package com.zentafen.matchlocal.flows.me;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.matchlocal.appbase.BaseDialogFragment;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.swipe.R;

public class ProfileProLiteDialogFragment extends BaseDialogFragment {

    @BindView(R.id.background)
    View mBackground;
    @BindView(R.id.dialogView)
    View mDialogView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.actionButton)
    Button mActionButton;

    private ActionListener actionListener = null;
    private String closeTrackingEvent;

    /**
     * The strings go into the fragment arguments. In onCreateView, any key that is absent falls
     * back to the matching offer string, so the same key names must be used in both places.
     */
    public static ProfileProLiteDialogFragment newInstance(String title, String description, String buttonLable) {
        ProfileProLiteDialogFragment fragment = new ProfileProLiteDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        args.putString("button_lable", buttonLable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires on every dismissal, including the one that follows an action-button tap, so a
        // redeem is also logged as a close.
        if (closeTrackingEvent != null) {
            Analytics.trackEvent(closeTrackingEvent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, R.layout.profile_pro_lite_offer_dialog);
        // Removes the title bar. Together with the transparent window background set below, this
        // leaves only the layout's own drawing on screen.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this, view);
        // With no arguments at all, the text views keep whatever the layout defines.
        if (getArguments() != null) {
            mTitle.setText(getArguments().getString("title", getString(R.string.me_dashboard_profile_pro_lite_offer_title)));
            mDescription.setText(getArguments().getString("description", getString(R.string.me_dashboard_profile_pro_lite_offer_description)));
            mActionButton.setText(getArguments().getString("button_lable", getString(R.string.me_dashboard_profile_pro_lite_offer_button)));
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @OnClick(R.id.dialogView)
    void onDialogBackgroundClicked() {
        // stop click propagation to the background
    }

    @OnClick(R.id.actionButton)
    void onActionButtonClicked() {
        // The listener runs before dismiss, so the dialog is still showing while the action
        // starts.
        if (actionListener != null) {
            actionListener.execute();
        }
        dismiss();
    }

    @OnClick(R.id.background)
    void onBackgroundClicked() {
        dismiss();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCloseTrackingEvent(String closeTrackingEvent) {
        this.closeTrackingEvent = closeTrackingEvent;
    }

    public interface ActionListener {
        void execute();
    }
}
