/*
 * Declares the eight views and the two model variables of a terms-and-policy layout binding,
 * leaving both setters abstract for a subclass to implement.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zentafen.matchlocal.flows.registration.viewmodels.GenderViewModel;
import com.zentafen.matchlocal.flows.registration.actions.SinglesNearbyPicker;

public abstract class TermsPolicyBinding extends ViewDataBinding {
    /**
     * Protected so a subclass can read them when binding; mPolicyViewModel is typed
     * GenderViewModel and mTermsViewModel SinglesNearbyPicker.
     */
    protected GenderViewModel mPolicyViewModel;
    protected SinglesNearbyPicker mTermsViewModel;
    // views
    public final Button mAcceptButton;
    public final LinearLayout mButtonLayout;
    public final View mDivider;
    public final TextView mTermsText;
    public final EditText mInputField;
    public final View mBottomDivider;
    public final RelativeLayout mContainer;
    public final TextView mFooterText;

    /**
     * Views of the same type, such as the two View dividers and the two TextViews, are told apart
     * only by argument position, so callers must keep this order.
     */
    protected TermsPolicyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button acceptButton
        , LinearLayout buttonLayout
        , View divider
        , TextView termsText
        , EditText inputField
        , View bottomDivider
        , RelativeLayout container
        , TextView footerText
    ) {
        // localFieldCount goes to ViewDataBinding as the number of observable slots a subclass may
        // register.
        super(bindingComponent, root, localFieldCount);
        this.mAcceptButton = acceptButton;
        this.mButtonLayout = buttonLayout;
        this.mDivider = divider;
        this.mTermsText = termsText;
        this.mInputField = inputField;
        this.mBottomDivider = bottomDivider;
        this.mContainer = container;
        this.mFooterText = footerText;
    }
    public abstract void setPolicyViewModel(GenderViewModel PolicyViewModel);
    public abstract void setTermsViewModel(SinglesNearbyPicker TermsViewModel);
}
