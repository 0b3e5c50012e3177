package com.zentafen.matchlocal.flows.missedconnection;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.swipe.R;

/**
 * Shown by MissedConnectionFragment once location permission was denied, which is not asked
 * again; its button opens the app's system settings, where the member can allow location (the
 * flow checks again when it resumes).
 */
public class EnableLocationPermissionFragment extends BaseFragment {
    public static final String TAG = "a";

    @OnClick(R.id.button_allow_location)
    void allowLocationButtonClicked() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().getPackageName(), null)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_mc_enable_location_permission);
    }
}
