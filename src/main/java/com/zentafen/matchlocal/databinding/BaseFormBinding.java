/*
 * Abstract data-binding base for a form with three label rows, an error row, a hint label and a
 * submit button. The constructor stores view references that a subclass has already located in the
 * inflated layout. The subclass implements the two setters and reads actions and viewModel during
 * its own binding pass.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zentafen.matchlocal.flows.registration.actions.LocationPicker;
import com.zentafen.matchlocal.flows.registration.viewmodels.LocationViewModel;

public abstract class BaseFormBinding extends ViewDataBinding {

	public final RelativeLayout contentLayout;

	public final LinearLayout errorContainer;

	public final TextView errorLabel;

	public final LinearLayout firstContainer;

	public final TextView firstLabel;

	public final TextView hintLabel;

	public final LinearLayout secondContainer;

	public final TextView secondLabel;

	public final Button submitButton;

	public final LinearLayout thirdContainer;

	public final TextView thirdLabel;
    // Variables
    protected LocationPicker actions;
    /**
     * Assigned by the subclass setters before they request a rebind. A null value is accepted; the
     * binding pass then falls back to null text, zero colors, disabled state and no click
     * listeners.
     */
    protected LocationViewModel viewModel;

    public abstract void setActions(LocationPicker actions);

    public abstract void setViewModel(LocationViewModel viewModel);


    /**
     * localFieldCount is the number of observable slots the subclass registers; GenderFormBinding
     * passes 5. The view arguments are stored as given, and their parameter order differs from the
     * field order, so callers must pass them by position in exactly this order.
     */
    protected BaseFormBinding(androidx.databinding.DataBindingComponent bindingComponent
        , View root
            , int localFieldCount
        , LinearLayout firstContainerArg
            , TextView firstLabelArg
            , Button submitButtonArg
            , LinearLayout secondContainerArg
            , TextView secondLabelArg
            , LinearLayout thirdContainerArg
            , TextView thirdLabelArg
            , RelativeLayout contentLayoutArg
            , LinearLayout errorContainerArg
            , TextView errorLabelArg
            , TextView hintLabelArg
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = (android.widget.RelativeLayout) contentLayoutArg;
        this.errorContainer = (android.widget.LinearLayout) errorContainerArg;
        this.errorLabel = (android.widget.TextView) errorLabelArg;
        this.firstContainer = (android.widget.LinearLayout) firstContainerArg;
        this.firstLabel = (android.widget.TextView) firstLabelArg;
        this.hintLabel = (android.widget.TextView) hintLabelArg;
        this.secondContainer = (android.widget.LinearLayout) secondContainerArg;
        this.secondLabel = (android.widget.TextView) secondLabelArg;
        this.submitButton = (android.widget.Button) submitButtonArg;
        this.thirdContainer = (android.widget.LinearLayout) thirdContainerArg;
        this.thirdLabel = (android.widget.TextView) thirdLabelArg;

    }

}
