/*
 * Gender and seeking page, used as the first registration page when the site id is 1. It binds a
 * GenderViewModel and a SinglesNearbyPicker, which also acts as the navigation handler, and
 * records two page views each time it becomes visible.
 */
package com.zentafen.matchlocal.flows.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zentafen.matchlocal.databinding.TermsPolicyBinding;
import com.zentafen.matchlocal.flows.registration.viewmodels.GenderViewModel;
import com.zentafen.matchlocal.flows.registration.actions.SinglesNearbyPicker;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.swipe.R;

public class GenderFragment extends BaseRegistrationFragment {

    private GenderViewModel viewModel;

    public static GenderFragment newInstance() {
        return new GenderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(inflater, container, R.layout.fragment_signup_gender);
    }

    @Override
    protected void onFragmentVisible() {
        Analytics.trackPageView("_SeeSinglesNearby_Viewed");
        Analytics.trackPageView("_REGISTRATION_NEWGGS_PAGEVIEWED");
    }

    @Override
    protected void bindView(View view) {
        TermsPolicyBinding binding = (TermsPolicyBinding) DataBindingUtil.bind(view);

        viewModel = new GenderViewModel(getContext());
        binding.setPolicyViewModel(viewModel);

        SinglesNearbyPicker navigationModel = new SinglesNearbyPicker(viewModel,getChildFragmentManager());
        binding.setTermsViewModel(navigationModel);

        // This runs after both bindings are set up, and it hands the shared profile to the view
        // model before any Next click.
        bindNavigation(navigationModel);
    }

    protected void showError(String errorText) {
        // Reached from RegistrationActivity for zip errors; the text goes into the secondary
        // seeking field.
        viewModel.setSecondarySeeking(errorText);
    }
}
