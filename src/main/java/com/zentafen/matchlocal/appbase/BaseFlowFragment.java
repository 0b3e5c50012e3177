package com.zentafen.matchlocal.appbase;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.swipe.R;

/**
 * Base of the flows that need the device's location (Nearby). checkLocationSettings looks at the
 * device's location providers: when one is on, the flow goes on; when all are off, a dialog
 * offers the location settings once per fragment, and the flow goes on with location off. The
 * subclass decides what each state shows (showLocationOrFeed) and may track the dialog.
 */
public abstract class BaseFlowFragment extends BaseFragment {

    private boolean locationDialogShown;

    /**
     * Shows the flow's next screen. showOnboarding is true until location has once been found on
     * for this install; isDeviceLocationEnabled tells whether a location provider is on.
     */
    protected abstract void showLocationOrFeed(boolean showOnboarding, boolean isDeviceLocationEnabled);

    protected void onLocationDialogShown() {
    }

    protected void onLocationDialogGranted() {
    }

    protected void onLocationDialogDenied() {
    }

    /** True when the GPS or the network location provider is on. */
    protected boolean isDeviceLocationEnabled() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    protected void checkLocationSettings() {
        boolean showOnboarding = !AppPreferences.hasLocationAccess();
        if (isDeviceLocationEnabled()) {
            AppPreferences.saveLocationAccess();
            showLocationOrFeed(showOnboarding, true);
            return;
        }
        if (!locationDialogShown && getContext() != null && isAdded()) {
            locationDialogShown = true;
            showLocationDialog();
        }
        showLocationOrFeed(showOnboarding, false);
    }

    /**
     * Opens the device's location settings so the member can switch location on; the flow checks
     * again when it resumes.
     */
    public void turnOnLocation() {
        if (getContext() == null) {
            return;
        }
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void showLocationDialog() {
        onLocationDialogShown();
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.location_deny_permission_warning_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    onLocationDialogGranted();
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onLocationDialogDenied())
                .show();
    }
}
