/*
 * Declares the views and the two model variables shared by the email-entry bindings, leaving both
 * setters to a subclass. The constructor hands localFieldCount to ViewDataBinding and stores each
 * view once, so the view fields stay fixed for the binding's lifetime.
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

import com.zentafen.matchlocal.flows.registration.viewmodels.EmailViewModel;

public abstract class ContactDetailsBinding extends ViewDataBinding {
    /**
     * Two EmailViewModel types from different packages are held; the one not imported is written
     * with its full name to keep them apart.
     */
    protected EmailViewModel mFacebookViewModel;
    protected com.zentafen.matchlocal.flows.registration.viewmodels.actions.EmailViewModel mEmailViewModel;
    // views
    public final RelativeLayout rootLayout;
    public final Button nextButton;
    public final EditText emailField;
    public final View emailSeparator;
    public final LinearLayout containerLayout;
    public final TextView titleText;
    public final ImageView logoImage;
    public final LinearLayout actionLayout;
    public final LinearLayout footerLayout;
    public final TextView captionText;
    public final RelativeLayout facebookLayout;

    /**
     * A subclass resolves each view from its binding array and passes it here; argument order must
     * match this parameter order, since several parameters share a type.
     */
    protected ContactDetailsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout rootLayout
        , Button nextButton
        , EditText emailField
        , View emailSeparator
        , LinearLayout containerLayout
        , TextView titleText
        , ImageView logoImage
        , LinearLayout actionLayout
        , LinearLayout footerLayout
        , TextView captionText
        , RelativeLayout facebookLayout
    ) {
        // localFieldCount tells ViewDataBinding how many observable slots the subclass will
        // register.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.nextButton = nextButton;
        this.emailField = emailField;
        this.emailSeparator = emailSeparator;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.actionLayout = actionLayout;
        this.footerLayout = footerLayout;
        this.captionText = captionText;
        this.facebookLayout = facebookLayout;
    }
    public abstract void setFacebookViewModel(EmailViewModel FacebookViewModel);
    public abstract void setEmailViewModel(com.zentafen.matchlocal.flows.registration.viewmodels.actions.EmailViewModel EmailViewModel);
}
