/*
 * Final registration page, for the username. It binds a NameViewModel, with snackbars anchored to
 * the page's coordinator layout, and uses ScreenActions as its navigation handler. Because Next
 * ends in the overridden goToNextPage, this page submits the registration rather than moving the
 * pager.
 */
package com.zentafen.matchlocal.flows.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zentafen.android.networklib.client.session.ClientSessionStore;

import com.zentafen.matchlocal.databinding.ScreenBinding;
import com.zentafen.matchlocal.flows.registration.viewmodels.NameViewModel;
import com.zentafen.matchlocal.flows.registration.actions.ScreenActions;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.swipe.R;

public class UsernameFragment extends BaseRegistrationFragment {

    private NameViewModel viewModel;

    public static UsernameFragment newInstance() {
        return new UsernameFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(inflater, container, R.layout.fragment_signup_username);
    }

    protected void showError(String errorText) {
        // RegistrationActivity calls this for username errors after switching the pager to page 3.
        viewModel.setSecondaryValue(errorText);
    }

    /**
     * The last page: Continue sends the registration, with the password the birthday page kept in
     * the session store.
     */
    @Override
    protected void goToNextPage() {
        ClientSessionStore.Session session = ClientSessionStore.getInstance().getSession(getContext());
        // With no stored session, null is passed as the password; the same value fills both
        // password arguments.
        String password = session == null ? null : session.getPassword();
        viewModel.submitRegistration(password, password);
    }

    @Override
    protected void onFragmentVisible() {
        Analytics.trackPageView("_almostdone_Viewed");
    }

    @Override
    protected void bindView(View view) {
        ScreenBinding binding = (ScreenBinding) DataBindingUtil.bind(view);

        viewModel = new NameViewModel(getContext());
        // Snackbars raised by the view model attach to this page's coordinator layout.
        viewModel.setSnackbarParent( binding.coordinatorLayout);

        ScreenActions navigationModel = new ScreenActions(viewModel);
        bindNavigation(navigationModel);

        binding.setViewModel(viewModel);
        binding.setActions(navigationModel);
    }
}
