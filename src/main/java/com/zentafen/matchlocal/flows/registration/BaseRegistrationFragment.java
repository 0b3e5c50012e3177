/*
 * Shared base for the registration pager pages. Inflating a page binds its views, and
 * bindNavigation wires the page's click handler so that a Next click hides the keyboard, saves the
 * form into the profile and advances. The profile comes from a RegistrationViewModel scoped to the
 * host activity and fetched in onCreate. bindNavigation must therefore run after onCreate, which
 * holds when it is called from bindView during onCreateView. Subclasses can override goToNextPage
 * to validate or submit first; the base version moves a RegistrationActivity host forward one page
 * and does nothing under any other host.
 */
package com.zentafen.matchlocal.flows.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.zentafen.matchlocal.appbase.AppBaseActivity;
import com.zentafen.matchlocal.appbase.BaseLayoutFragment;
import com.zentafen.matchlocal.flows.registration.viewmodels.BaseFormViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodels.RegistrationViewModel;
import com.zentafen.matchlocal.flows.registration.actions.OnboardingClickHandler;
import com.zentafen.matchlocal.utils.FragmentUtils;

public abstract class BaseRegistrationFragment extends BaseLayoutFragment {

    private OnboardingClickHandler navigationHolder;
    private RegistrationViewModel registrationViewModel;

    @Override
    protected View inflateLayout(LayoutInflater inflater, ViewGroup container, int layoutRes) {
        // The view is bound before it is returned, so a subclass's view model and navigation exist
        // by the time onCreateView finishes.
        View inflatedView = inflater.inflate(layoutRes, container, false);
        bindView(inflatedView);
        return inflatedView;
    }

    @Override
    protected abstract void bindView(View view);

    protected abstract void onFragmentVisible();

    protected void goToNextPage() {
        FragmentActivity activity = getActivity();
        if(activity instanceof RegistrationActivity) {
            ((RegistrationActivity) activity).goToNextPage();
        }
    }

    @Override
    public void setMenuVisibility(boolean isUserVisibleHint) {
        super.setMenuVisibility(isUserVisibleHint);

        // onFragmentVisible runs each time this page is marked visible, so subclass hooks can fire
        // more than once for the same page.
        dispatchVisibility(isUserVisibleHint);
    }

    protected void dispatchVisibility(boolean isUserVisibleHint) {
        if (isUserVisibleHint) {
            onFragmentVisible();
        }
    }

    protected void bindNavigation(OnboardingClickHandler clickHandler){
        this.navigationHolder = clickHandler;

        // The handler's Next action is routed to onNextClicked below.
        navigationHolder.setListener(this::onNextClicked);

        registerViewModel(navigationHolder.getContext());

        ((BaseFormViewModel) navigationHolder.getContext()).setProfile(registrationViewModel.getProfile());
    }

    private void onNextClicked(View view) {
        FragmentUtils.hideKeyboard(getActivity());

        AppBaseActivity context = navigationHolder.getContext();
        if(context instanceof BaseFormViewModel) {
            ((BaseFormViewModel) context).saveToProfile();
        }

        // This is a virtual call: BirthdayFragment and UsernameFragment override goToNextPage, so
        // on those pages a Next click validates or submits instead of moving the pager directly.
        BaseRegistrationFragment.this.goToNextPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity gives every page the same RegistrationViewModel, and so the same
        // profile object.
        registrationViewModel = ViewModelProviders.of(getActivity()).get(RegistrationViewModel.class);
    }
}
