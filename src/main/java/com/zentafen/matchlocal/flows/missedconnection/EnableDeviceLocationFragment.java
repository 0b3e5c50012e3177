/*
 * Shows the layout asking the member to switch on device location, and its one button hands the
 * request up to the enclosing MissedConnectionFragment through turnOnLocation.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.swipe.R;

public class EnableDeviceLocationFragment extends BaseFragment {
    public static final String TAG = EnableDeviceLocationFragment.class.getSimpleName();

    @OnClick(R.id.button_enable_location)
    void enableLocationButtonClicked() {
        // The cast assumes this screen only sits in MissedConnectionFragment's child container;
        // getParentFragment is null when it is not nested, and then the click does nothing.
        MissedConnectionFragment fragment = (MissedConnectionFragment) getParentFragment();
        if (fragment != null) {
            fragment.turnOnLocation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_mc_enable_location);
    }
}
