/*
 * Declares the view references and the two view-model slots for a login layout. The views cover
 * title, email and password inputs with their dividers, error, label, signup, register and footer
 * texts, a Lottie loading animation, a login button, and grouping layouts. A subclass supplies the
 * views through the constructor and implements the two abstract setters, which fill the protected
 * view-model fields its binding logic reads. Callers reach the views directly through the public
 * final fields.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.matchlocal.flows.login.viewmodel.LoginViewModel;
import com.zentafen.matchlocal.flows.login.viewmodel.spinner.DobPasswordSpinnerHandler;

public abstract class LoginBinding extends ViewDataBinding {
    public final TextView titleText;
    public final LinearLayout emailLayout;
    public final LinearLayout passwordLayout;
    public final TextView forgotPasswordText;
    public final View divider;
    public final TextView signupText;
    public final TextView errorText;
    public final LinearLayout socialLayout;
    public final TextView labelText;
    public final EditText emailInput;
    public final View emailDivider;
    public final EditText passwordInput;
    public final View passwordDivider;
    public final LottieAnimationView loadingAnimation;
    public final Button loginButton;
    public final TextView registerText;
    public final EditText fieldInput;
    public final LinearLayout buttonsLayout;
    public final TextView footerText;
    /**
     * Set by the subclass's setAccountViewModel. It stays null until that call, so binding logic
     * must handle a missing handler.
     */
    protected DobPasswordSpinnerHandler viewModel;
    /**
     * Filled by setLoginViewModel. Like viewModel it starts as null and is read only by the
     * subclass.
     */
    protected LoginViewModel loginViewModel;
    /**
     * Nineteen view arguments follow the binding component, root and observed-field count. Each is
     * stored in the field of the same role, so the subclass must pass them in exactly this order.
     */
    protected LoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                           TextView titleTextBinding, LinearLayout emailLayoutBinding,
                           LinearLayout passwordLayoutBinding, TextView forgotPasswordTextBinding, View dividerBinding,
                           TextView signupTextBinding, TextView errorTextBinding, LinearLayout socialLayoutBinding,
                           TextView labelTextBinding, EditText emailInputBinding, View emailDividerBinding,
                           EditText passwordInputBinding, View passwordDividerBinding,
                           LottieAnimationView loadingAnimationBinding, Button loginButtonBinding,
                           TextView registerTextBinding, EditText fieldInputBinding,
                           LinearLayout buttonsLayoutBinding, TextView footerTextBinding) {
        // ViewDataBinding receives the count of observable fields the subclass will register; the
        // view fields are set only after that call.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleTextBinding;
        this.emailLayout = emailLayoutBinding;
        this.passwordLayout = passwordLayoutBinding;
        this.forgotPasswordText = forgotPasswordTextBinding;
        this.divider = dividerBinding;
        this.signupText = signupTextBinding;
        this.errorText = errorTextBinding;
        this.socialLayout = socialLayoutBinding;
        this.labelText = labelTextBinding;
        this.emailInput = emailInputBinding;
        this.emailDivider = emailDividerBinding;
        this.passwordInput = passwordInputBinding;
        this.passwordDivider = passwordDividerBinding;
        this.loadingAnimation = loadingAnimationBinding;
        this.loginButton = loginButtonBinding;
        this.registerText = registerTextBinding;
        this.fieldInput = fieldInputBinding;
        this.buttonsLayout = buttonsLayoutBinding;
        this.footerText = footerTextBinding;
    }

    /**
     * Implemented by a subclass. The parameter type is DobPasswordSpinnerHandler even though the
     * setter is named for an account view model.
     */
    public abstract void setAccountViewModel(DobPasswordSpinnerHandler viewModel);

    /**
     * Implemented by a subclass to store the LoginViewModel and schedule a rebind that reflects
     * its state.
     */
    public abstract void setLoginViewModel(LoginViewModel loginViewModel);

}
