package com.zentafen.matchlocal.flows.missedconnection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.swipe.R;

/**
 * Shown by MissedConnectionFragment once location permission was denied; it only inflates its
 * layout.
 */
public class EnableLocationPermissionFragment extends BaseFragment {
    public static final String TAG = "a";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_mc_enable_location_permission);
    }
}
