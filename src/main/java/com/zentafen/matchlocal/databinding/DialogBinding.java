/*
 * Holds typed references to the views of a dialog layout: the root container, a title with its
 * divider, a description, and a button bar with action and cancel buttons. Code holding a binding
 * reaches these views through its fields instead of looking them up by id. The constructor stores
 * each view that a subclass passes in, and hands the binding component, the root and the
 * observed-field count to ViewDataBinding.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBinding extends ViewDataBinding {
    public final Button actionButton;
    public final RelativeLayout dialogView;
    public final Button cancelButton;
    public final TextView description;
    public final LinearLayout buttonBar;
    public final TextView titleText;
    public final View titleDivider;

    /**
     * The fields are final, so they must all be set here. The subclass decides which found view
     * goes into which parameter. Each view is then fixed for the life of the binding.
     */
    protected DialogBinding(DataBindingComponent _bindingComponent,
                            View _root, int _localFieldCount,
                            Button actionButtonBinding, RelativeLayout dialogViewBinding,
                            Button cancelButtonBinding, TextView descriptionBinding,
                            LinearLayout buttonBarBinding, TextView titleTextBinding, View titleDividerBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButtonBinding;
        this.dialogView = dialogViewBinding;
        this.cancelButton = cancelButtonBinding;
        this.description = descriptionBinding;
        this.buttonBar = buttonBarBinding;
        this.titleText = titleTextBinding;
        this.titleDivider = titleDividerBinding;
    }

}
