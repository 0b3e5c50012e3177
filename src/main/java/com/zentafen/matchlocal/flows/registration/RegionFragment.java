/*
 * Location page, used as the first registration page when the site id is not 1. It binds a
 * LocationViewModel and a LocationPicker, which doubles as the navigation handler, so Next saves
 * the form through the view model and advances.
 */
package com.zentafen.matchlocal.flows.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zentafen.matchlocal.databinding.BaseFormBinding;
import com.zentafen.matchlocal.flows.registration.viewmodels.LocationViewModel;
import com.zentafen.matchlocal.flows.registration.actions.LocationPicker;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.swipe.R;

public class RegionFragment extends BaseRegistrationFragment {

    private LocationViewModel viewModel;

    public static RegionFragment newInstance() {
        return new RegionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(inflater, container, R.layout.fragment_signup_region);
    }

    @Override
    protected void onFragmentVisible() {
        Analytics.trackPageView("_SeeSinglesNearby_Viewed");
    }

    @Override
    protected void bindView(View view) {
        BaseFormBinding binding = (BaseFormBinding) DataBindingUtil.bind(view);

        viewModel = new LocationViewModel(getContext());
        binding.setViewModel(viewModel);

        LocationPicker navigationModel = new LocationPicker(viewModel, getChildFragmentManager());
        binding.setActions(navigationModel);

        // This runs after both bindings are set up, and it gives the view model the shared profile
        // before any Next click.
        bindNavigation(navigationModel);
    }
}
