/*
 * Abstract data-binding base for a screen with a text input, a submit button, a title, a divider
 * and a Lottie loading animation inside a CoordinatorLayout. The constructor stores views that a
 * subclass has already located, and the subclass implements the two setters for ScreenActions and
 * NameViewModel.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.matchlocal.flows.registration.actions.ScreenActions;
import com.zentafen.matchlocal.flows.registration.viewmodels.NameViewModel;

public abstract class ScreenBinding extends ViewDataBinding {

    protected ScreenActions actions;

    public final Button submitButton;

    public final CoordinatorLayout coordinatorLayout;

    public final View divider;

    public final TextView titleText;

    public final EditText inputField;

    public final LottieAnimationView loadingAnimation;

    protected NameViewModel viewModel;

    public abstract void setActions(ScreenActions actions);

    public abstract void setViewModel(NameViewModel viewModel);


    /**
     * Views arrive in a fixed positional order that differs from the field order, and
     * inputFieldArg comes after loadingAnimationArg. localFieldCount is passed straight to
     * ViewDataBinding as the number of observable slots the subclass may register.
     */
    protected ScreenBinding(androidx.databinding.DataBindingComponent bindingComponent
            , View root
            , int localFieldCount
            , Button submitButtonArg
            , CoordinatorLayout coordinatorLayoutArg
            , View dividerArg
            , TextView titleTextArg
            , LottieAnimationView loadingAnimationArg
            , EditText inputFieldArg
    ) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = (android.widget.Button) submitButtonArg;
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) coordinatorLayoutArg;
        this.divider = (android.view.View) dividerArg;
        this.titleText = (android.widget.TextView) titleTextArg;
        this.inputField = (android.widget.EditText) inputFieldArg;
        this.loadingAnimation = (com.airbnb.lottie.LottieAnimationView) loadingAnimationArg;
    }

}
