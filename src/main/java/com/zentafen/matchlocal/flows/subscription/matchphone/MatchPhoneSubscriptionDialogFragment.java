/*
 * Shows a frameless dialog with a transparent background that promotes a subscription, and reports
 * the user's choice to Analytics. The static show method increments a stored display counter and
 * then adds the dialog under TAG. onCreateView inflates the layout, binds the three buttons
 * through ButterKnife and logs a view event. Skip, close and cancel each dismiss the dialog and
 * log the same decline event. Subscribe dismisses it, logs an accept event and asks the host
 * activity to open the subscription screen for a result with request code 313.
 */
package com.zentafen.matchlocal.flows.subscription.matchphone;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.swipe.R;

public class MatchPhoneSubscriptionDialogFragment extends androidx.fragment.app.DialogFragment {
    public static final String TAG = "MatchPhoneSubscriptionDialogFragment";

    /**
     * The counter is incremented before show is called, so it counts requests to display rather
     * than confirmed displays.
     */
    public static void show(FragmentManager fragmentManager) {
        AppPreferences.incrementMatchPhoneDisplayedTimes();
        MatchPhoneSubscriptionDialogFragment dialog =  new MatchPhoneSubscriptionDialogFragment();
        dialog.show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 2: no-frame dialog style
        setStyle(2, R.style.SortTheme);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden when the dialog window appears.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // remove title bar
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.fragment_match_phone_subscription_dialog, container);
        ButterKnife.bind(this, v);

        Analytics.logView("_MPinterstitial_Viewed");

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return v;
    }

    /**
     * A cancel, for example from a back press, is treated the same as the skip and close buttons.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        dismiss();
        Analytics.logEvent("_MPinterstitial_ClickedNo");
    }

    @OnClick(R.id.match_phone_subscription_skip)
    public void onCheckItOutLater() {
        dismiss();
        Analytics.logEvent("_MPinterstitial_ClickedNo");
    }

    @OnClick(R.id.close)
    public void onClose() {
        dismiss();
        Analytics.logEvent("_MPinterstitial_ClickedNo");
    }

    @OnClick(R.id.match_phone_subscribe)
    public void onBuyNow() {
        dismiss();
        Analytics.logEvent("_MPinterstitial_nonsub_ClickedYes");
        ((BaseActivity)getContext()).openSubscriptionForResult(313);
    }

    @Override
    public void onDestroy() {
        Analytics.stopTracking();
        super.onDestroy();
    }
}
