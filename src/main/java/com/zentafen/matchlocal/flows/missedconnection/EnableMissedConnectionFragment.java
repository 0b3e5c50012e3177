/*
 * Offers the missed-connection opt-in choice by showing either an enable or a disable button,
 * starting from the locally stored enrollment. On creation it asks for the server settings and
 * refreshes the buttons when they arrive. Either click records the choice through
 * MissedConnectionFragment.setOptIn and then asks the parent to show its next step, falling back
 * to the location permission request when no step applies.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.events.MissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionSettingsResponseEvent;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnableMissedConnectionFragment extends BaseFragment {
    public static final String TAG = EnableMissedConnectionFragment.class.getSimpleName();

    @BindView(R.id.enable_missed_connection_button)
    Button mEnableMissedConnectionButton;

    @BindView(R.id.disable_missed_connection_button)
    Button mDisableMissedConnectionButton;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Posted before the view exists; the answer comes back in onMessageEvent on the main
        // thread and may override the local state used by onReady.
        EventBus.getDefault().post(new MissedConnectionSettingsRequestEvent());

        View root = createView(inflater, container, R.layout.fragment_enable_missed_connection);
        // Runs after createView so the layout exists before updateButtons sets the buttons'
        // visibility.
        onReady();
        return root;
    }

    @OnClick(R.id.enable_missed_connection_button)
    public void onMissedConnectionEnableClicked() {
        MissedConnectionFragment.setOptIn(true);
        proceedToNextStep();
    }

    @OnClick(R.id.disable_missed_connection_button)
    public void onMissedConnectionDisableClicked() {
        MissedConnectionFragment.setOptIn(false);
        proceedToNextStep();
    }

    @Override
    public void onReady() {
        updateButtons(AppPreferences.isEnrolledForMissedConnection());
    }

    /**
     * Exactly one button is visible: true shows only disable, and false shows only enable.
     */
    protected void updateButtons(boolean isEnrolled) {
        mEnableMissedConnectionButton.setVisibility(isEnrolled ? View.GONE : View.VISIBLE);
        mDisableMissedConnectionButton.setVisibility(isEnrolled ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MissedConnectionSettingsResponseEvent event) {
        if (event.isSuccess()) {

            boolean enrolled = event.getSettings().getOptInForFlyBy();
            updateButtons(enrolled);

            // Only a server-confirmed enrollment advances on its own; a failed response leaves the
            // buttons as onReady set them.
            if (enrolled) {
                proceedToNextStep();
            }

            return;
        }

    }

    protected void proceedToNextStep() {
        MissedConnectionFragment fragment = (MissedConnectionFragment) getParentFragment();

        if (fragment != null) {
            // Example: after a disable click, the parent's showNextStep finds no enrollment, sees
            // this screen already shown under its tag and returns true, so the member stays here;
            // after an enable click with permission neither granted nor denied, it returns false
            // and the permission request follows.
            if (!fragment.showNextStep()) {
                fragment.requestLocationPermission();
            }
        }
    }
}
