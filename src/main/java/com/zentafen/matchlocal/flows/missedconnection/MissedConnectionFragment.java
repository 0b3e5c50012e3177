/*
 * Hosts the missed-connection flow and swaps one child screen at a time into fragment_container:
 * the opt-in screen, the location-permission screen, the device-location screen or the feed.
 * showNextStep chooses among them from the stored enrollment, the fine-location permission and a
 * remembered denial. It runs on each resume and each time the fragment becomes visible, and the
 * child screens call it after the member acts. Permission results arrive as a
 * PermissionResultEvent with request code 5, and setOptIn records the choice locally and sends a
 * patch of optInForFlyBy to the server.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentafen.android.networklib.model.PatchOperation;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.appbase.BaseFlowFragment;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.events.MissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionSettingsResponseEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.events.UpdateMissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.flows.missedconnection.feed.FeedListFragment;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissedConnectionFragment extends BaseFlowFragment {

    private static final String TAG = "c";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_new_missed_connection);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Running again on resume picks up changes made outside the app, such as a permission
        // granted on the settings screen that EnableLocationPermissionFragment opens.
        showNextStep();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // The server settings may overrule the local enrollment; the response is handled in
            // onMessageEvent below.
            EventBus.getDefault().post(new MissedConnectionSettingsRequestEvent());

            // False means the member is enrolled but permission has been neither granted nor
            // denied, so the system prompt is the next step.
            if (!showNextStep()) {
                requestLocationPermission();
            }
        }
    }

    @Override
    protected void showLocationOrFeed(boolean showOnboarding, boolean isDeviceLocationEnabled) {
        if (!isDeviceLocationEnabled) {
            showFragment(new EnableDeviceLocationFragment(), EnableDeviceLocationFragment.TAG);
        } else {
            showFragment(new FeedListFragment(), FeedListFragment.TAG);
        }
    }

    /**
     * The checks run in order and the first match wins, so enrollment is settled before any
     * location check. The method returns true when it has shown or started a step; for example,
     * enrolled with permission not granted and a stored denial gives the permission screen and
     * true.
     */
    protected boolean showNextStep() {
        if (!AppPreferences.isEnrolledForMissedConnection()) {
            showFragment(new EnableMissedConnectionFragment(), EnableMissedConnectionFragment.TAG);
            return true;
        } else if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)){
            checkLocationSettings();
            return true;
        }
        else if (AppPreferences.isLocationPermissionDeniedForMissedConnection()) {
            showFragment(new EnableLocationPermissionFragment(), EnableLocationPermissionFragment.TAG);
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MissedConnectionSettingsResponseEvent event) {
        if (event.isSuccess()) {

            boolean enrolled = event.getSettings().getOptInForFlyBy();

            // Only a not-enrolled answer changes the screen here; an enrolled answer is left to
            // EnableMissedConnectionFragment's own handler for this event, and a failed response
            // is ignored.
            if (!enrolled) {
                showFragment(new EnableMissedConnectionFragment(), EnableMissedConnectionFragment.TAG);
            }

            return;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PermissionResultEvent permissionResultEvent) {

        // 5 matches the request code that requestLocationPermission passes; results for other
        // requests are ignored.
        if (permissionResultEvent.getRequestCode() == 5) {
            // An empty grant array, which Android returns when the request is interrupted, counts
            // as a denial.
            if (permissionResultEvent.getGrantResults().length > 0
                    && permissionResultEvent.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED) {

                Analytics.trackEvent("_Missed_Connection_Location_Permission_Granted");
                AppPreferences.setLocationPermissionGranted(true);
                checkLocationSettings();
            } else {
                // Track permission denied event
                Analytics.trackEvent("_Missed_Connection_Location_Permission_Denied");
                // Storing the denial stops requestLocationPermission from prompting again and
                // makes showNextStep pick the permission screen.
                AppPreferences.setLocationPermissionDeniedForMissedConnection(true);

                showFragment(new EnableLocationPermissionFragment(), EnableLocationPermissionFragment.TAG);
            }
        }
    }

    private void showFragment(BaseFragment fragment, String tag) {
        // Nothing is committed once the activity is gone or finishing; isDestroyed is checked only
        // on API levels that provide it.
        if (getActivity() == null
                || getActivity().isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && getActivity().isDestroyed())) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Skip if a fragment with this tag is already shown
        BaseFragment f = (BaseFragment) fragmentManager.findFragmentByTag(tag);
        // Because an existing child with this tag blocks the replace, repeated calls from onResume
        // or setUserVisibleHint keep the current screen instead of recreating it.
        if (f != null) {
            return;
        }

        fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
        // commitAllowingStateLoss avoids an exception when this runs after the activity has saved
        // its state, for example when an event arrives late.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private boolean hasPermission(String permission) {
        // The cast requires the host activity to be a BaseActivity.
        return ((BaseActivity) getActivity()).hasPermission(permission);
    }

    protected void requestLocationPermission() {
        // Once a denial is stored, the system dialog is not raised again; before a request,
        // onReady lets the current child refresh.
        if (!AppPreferences.isLocationPermissionDeniedForMissedConnection()) {
            onReady();

            ActivityCompat.requestPermissions((BaseActivity) getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    5);
        }
    }

    /**
     * Static so that child screens can call it without an instance. Alarms are scheduled for
     * either choice, the local flag is set at once so that showNextStep sees it, and the server
     * update is a single replace operation on /optInForFlyBy.
     */
    public static void setOptIn(boolean optIn) {
        MissedConnectionAlarmScheduler.scheduleAlarms(MatchApplication.getInstance());
        AppPreferences.enrollUserForMissedConnection(optIn);
        List<PatchOperation> patchOperations = new ArrayList<>();
        PatchOperation po = new PatchOperation();
        po.setOp("replace");
        po.setPath("/optInForFlyBy");
        po.setValue(optIn);
        patchOperations.add(po);
        EventBus.getDefault().post(new UpdateMissedConnectionSettingsRequestEvent(patchOperations));
    }

    /**
     * Forwards to the fragment currently shown in the container.
     */
    @Override
    public void onReady() {
        // findFragmentById returns null before any child has been added, which is why the call
        // below is guarded.
        BaseFragment missedConnectionEnrollFragment = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (missedConnectionEnrollFragment != null)
            missedConnectionEnrollFragment.onReady();
    }

    @Override
    protected void onLocationDialogShown() {
        Analytics.trackDialogDisplayed("_Missed_Connection_Device_Location_Dialog_Displayed");
    }

    @Override
    protected void onLocationDialogGranted() {
        Analytics.trackDialogAction("_Missed_Connection_Device_Location_Granted");
    }

    @Override
    protected void onLocationDialogDenied() {
        Analytics.trackDialogAction("_Missed_Connection_Device_Location_Denied");
    }
}
