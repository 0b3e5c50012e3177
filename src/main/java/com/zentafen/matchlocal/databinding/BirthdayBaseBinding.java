/*
 * Holds the views of the birthday-and-password sign-up form as public final fields, filled once by
 * the constructor, and leaves storing the two bound variables to a subclass. Callers bind the form
 * state with setViewModel and the click handlers with setActions; each only forwards to one of the
 * two abstract setters, so what happens on binding is decided by the subclass.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zentafen.matchlocal.flows.registration.actions.DobPasswordPicker;
import com.zentafen.matchlocal.flows.registration.viewmodels.BirthdayViewModel;

/**
 * Abstract binding for the birthday-and-password sign-up layout (fragment_signup_birthday): the
 * three date fields, the password field and the submit button. Its two variables are the
 * DobPasswordPicker (click handlers, "birthdayViewModel") and the BirthdayViewModel
 * ("passwordViewModel"); subclasses store them in the protected fields.
 */
public abstract class BirthdayBaseBinding extends ViewDataBinding {
    public final ImageView birthdayIcon;
    public final LinearLayout birthdayLayout;
    public final Button submitButton;
    public final LinearLayout secondDateLayout;
    public final TextView secondDateText;
    public final ImageView matchLogo;
    public final LinearLayout firstDateLayout;
    public final TextView firstDateText;
    public final EditText passwordField;
    public final View passwordSeparator;
    public final RelativeLayout rootLayout;
    public final LinearLayout thirdDateLayout;
    public final TextView thirdDateText;

    /**
     * The click handlers given through setBirthdayViewModel or setActions, kept under the variable
     * name birthdayViewModel; a subclass assigns it.
     */
    protected DobPasswordPicker mBirthdayViewModel;
    /**
     * The form state given through setPasswordViewModel or setViewModel, kept under the variable
     * name passwordViewModel; a subclass assigns it.
     */
    protected BirthdayViewModel mPasswordViewModel;

    /**
     * The thirteen view arguments are assigned to the fields one to one in this order, so a
     * subclass must pass its mapped views in the same order; _localFieldCount goes to
     * ViewDataBinding as the number of observable slots the subclass may register.
     */
    protected BirthdayBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                  ImageView birthdayIconBinding, LinearLayout birthdayLayoutBinding,
                                  Button submitButtonBinding, LinearLayout secondDateLayoutBinding,
                                  TextView secondDateTextBinding, ImageView matchLogoBinding,
                                  LinearLayout firstDateLayoutBinding, TextView firstDateTextBinding,
                                  EditText passwordFieldBinding, View passwordSeparatorBinding,
                                  RelativeLayout rootLayoutBinding, LinearLayout thirdDateLayoutBinding,
                                  TextView thirdDateTextBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.birthdayIcon = birthdayIconBinding;
        this.birthdayLayout = birthdayLayoutBinding;
        this.submitButton = submitButtonBinding;
        this.secondDateLayout = secondDateLayoutBinding;
        this.secondDateText = secondDateTextBinding;
        this.matchLogo = matchLogoBinding;
        this.firstDateLayout = firstDateLayoutBinding;
        this.firstDateText = firstDateTextBinding;
        this.passwordField = passwordFieldBinding;
        this.passwordSeparator = passwordSeparatorBinding;
        this.rootLayout = rootLayoutBinding;
        this.thirdDateLayout = thirdDateLayoutBinding;
        this.thirdDateText = thirdDateTextBinding;
    }

    /**
     * Receives the click handlers; setActions forwards here.
     */
    public abstract void setBirthdayViewModel(DobPasswordPicker birthdayViewModel);

    /**
     * Receives the form state; setViewModel forwards here.
     */
    public abstract void setPasswordViewModel(BirthdayViewModel passwordViewModel);

    /** Binds the form state: same as {@link #setPasswordViewModel}. */
    public void setViewModel(BirthdayViewModel viewModel) {
        setPasswordViewModel(viewModel);
    }

    /** Binds the click handlers: same as {@link #setBirthdayViewModel}. */
    public void setActions(DobPasswordPicker actions) {
        setBirthdayViewModel(actions);
    }
}
