/*
 * Binds an email entry screen to two models: the actions EmailViewModel supplies nextButton's
 * click handler, and the viewmodels EmailViewModel supplies visibility, tint, email text, enabled
 * state, text watcher and error for the form. Its four observables sit in slots 0 to 3 and the
 * model itself in slot 4; their callbacks and the setters OR bits into mDirtyFlags under the lock
 * and request a rebind. executeBindings then takes and clears the bits and writes only the views
 * whose masks were hit.
 */
package com.zentafen.matchlocal.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zentafen.matchlocal.flows.registration.viewmodels.CompoundDrawableTinter;
import com.zentafen.matchlocal.flows.registration.viewmodels.EmailViewModel;
import com.zentafen.swipe.R;

public class FacebookEmailBinding extends ContactDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 5 to 11 are found by id and slots 0 to 4 come from views tagged for binding, filling
     * the 12-entry array. The view with id rootLayout sits in slot 5 and is passed as
     * actionLayout, while the rootLayout field receives slot 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 5);
        sViewsWithIds.put(R.id.topLayout, 6);
        sViewsWithIds.put(R.id.hearts_logo, 7);
        sViewsWithIds.put(R.id.emailSeparator, 8);
        sViewsWithIds.put(R.id.termsCondition_new, 9);
        sViewsWithIds.put(R.id.facebook_button, 10);
        sViewsWithIds.put(R.id.facebookCaption, 11);
    }
    // views
    private final ScrollView rootScrollView;
    // variables
    private EmailClickListener mEmailClickListener;

    public FacebookEmailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FacebookEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots, matching cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (RelativeLayout) bindings[4]
            , (Button) bindings[2]
            , (EditText) bindings[1]
            , (View) bindings[8]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[11]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[6]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.nextButton.setTag(null);
        this.emailField.setTag(null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.footerLayout.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass writes every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x80 is the invalidate-all bit; every mask in executeBindings contains it, so
            // assigning it alone forces a full rebind.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 16 here takes the actions EmailViewModel and 14 the viewmodels one; a wrong type
        // throws ClassCastException and any other id returns false.
        if (16 == variableId) {
            setEmailViewModel((com.zentafen.matchlocal.flows.registration.viewmodels.actions.EmailViewModel) variable);
        }
        else if (14 == variableId) {
            setFacebookViewModel((EmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmailViewModel(com.zentafen.matchlocal.flows.registration.viewmodels.actions.EmailViewModel EmailViewModel) {
        // Stored without registration, so only replacing this model, through bit 0x20, rebinds the
        // click handler.
        this.mEmailViewModel = EmailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setFacebookViewModel(EmailViewModel FacebookViewModel) {
        // Slot 4 tracks the model itself so its property notifications reach the slot-4 handler; a
        // null model only unregisters the old one.
        updateRegistration(4, FacebookViewModel);
        this.mFacebookViewModel = FacebookViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeErrorCount((ObservableInt) object, fieldId);
            case 2 :
                return onChangeEmailText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeFacebookViewModel((EmailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibility(ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorCount(ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmailText(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 0 (all properties) sets 0x10, which every model-derived mask contains; id 6 sets only
     * 0x40, which rewrites the email error alone. Other ids return false and cause no rebind.
     */
    private boolean onChangeFacebookViewModel(EmailViewModel FacebookViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change during this pass sets
            // fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt firstBtn = null;
        java.lang.String javaLangStringFacebookViewModelErrorText = null;
        ObservableField<String> facebookViewModelEmailField = null;
        java.lang.String facebookViewModelEmailText = null;
        ObservableInt secondBtn = null;
        int secondBtnGetInt = 0;
        ObservableBoolean facebookViewModelButtonEnabled = null;
        boolean facebookViewModelButtonEnabledGet = false;
        TextWatcher facebookViewModelOnEmailTextTyped = null;
        EmailClickListener emailViewModelOnEmailClickAndroidViewViewOnClickListener = null;
        int firstBtnGetInt = 0;
        com.zentafen.matchlocal.flows.registration.viewmodels.actions.EmailViewModel emailViewModel = this.mEmailViewModel;
        EmailViewModel facebookViewModel = this.mFacebookViewModel;

        // 0xa0 is the email-action bit or invalidate-all; with a null model the listener stays
        // null and nextButton's handler is cleared.
        if ((dirtyFlags & 0xa0L) != 0) {
                if (emailViewModel != null) {
                    emailViewModelOnEmailClickAndroidViewViewOnClickListener = (((mEmailClickListener == null) ? (mEmailClickListener = new EmailClickListener()) : mEmailClickListener).withViewModel(emailViewModel));
                }
        }
        // 0xdf is every bit except 0x20, so replacing only the action model reads nothing from the
        // form model.
        if ((dirtyFlags & 0xdfL) != 0) {

            if ((dirtyFlags & 0x90L) != 0) {
                    if (facebookViewModel != null) {
                        facebookViewModelOnEmailTextTyped = facebookViewModel.getPrimaryWatcher();
                    }
            }
            // Example: the visibility observable fires and sets 0x1; 0x1 & 0x91 is non-zero, so
            // slot 0 is re-registered to what getProgressVisibility now returns and its value
            // read, while the other masks miss.
            if ((dirtyFlags & 0x91L) != 0) {
                    if (facebookViewModel != null) {
                        firstBtn = facebookViewModel.getProgressVisibility();
                    }

                    // Registering even a null observable drops the listener left on an older one.
                    updateRegistration(0, firstBtn);

                    if (firstBtn != null) {
                        firstBtnGetInt = firstBtn.get();
                    }
            }
            if ((dirtyFlags & 0x92L) != 0) {
                    if (facebookViewModel != null) {
                        secondBtn = facebookViewModel.getButtonColor();
                    }

                    updateRegistration(1, secondBtn);

                    if (secondBtn != null) {
                        secondBtnGetInt = secondBtn.get();
                    }
            }
            if ((dirtyFlags & 0x94L) != 0) {
                    if (facebookViewModel != null) {
                        facebookViewModelEmailField = facebookViewModel.getEmailField();
                    }

                    updateRegistration(2, facebookViewModelEmailField);

                    if (facebookViewModelEmailField != null) {
                        facebookViewModelEmailText = facebookViewModelEmailField.get();
                    }
            }
            if ((dirtyFlags & 0x98L) != 0) {
                    if (facebookViewModel != null) {
                        facebookViewModelButtonEnabled = facebookViewModel.getSubmitEnabled();
                    }

                    updateRegistration(3, facebookViewModelButtonEnabled);

                    if (facebookViewModelButtonEnabled != null) {
                        facebookViewModelButtonEnabledGet = facebookViewModelButtonEnabled.get();
                    }
            }
            // Mask 0xd0 covers a new model, invalidate-all or property 6.
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (facebookViewModel != null) {
                        javaLangStringFacebookViewModelErrorText = facebookViewModel.getConfirmEmail();
                    }
            }
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // One visibility value drives both rootLayout and footerLayout; with no model it is 0,
            // View.VISIBLE.
            this.rootLayout.setVisibility(firstBtnGetInt);
            this.footerLayout.setVisibility(firstBtnGetInt);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.nextButton.setOnClickListener(emailViewModelOnEmailClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x98L) != 0) {
            this.nextButton.setEnabled(facebookViewModelButtonEnabledGet);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.emailField.addTextChangedListener(facebookViewModelOnEmailTextTyped);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            CompoundDrawableTinter.tintCompoundDrawables(this.emailField, secondBtnGetInt);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            // The text comes from the observable field in slot 2, so a change there rewrites the
            // field's text.
            TextViewBindingAdapter.setText(this.emailField, facebookViewModelEmailText);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // A null error text clears any error shown on the field.
            this.emailField.setError(javaLangStringFacebookViewModelErrorText);
        }
    }

    /**
     * Created once and re-pointed at each new model; withViewModel returns null for a null model
     * so the button's handler is removed.
     */
    public static class EmailClickListener implements android.view.View.OnClickListener{
        private com.zentafen.matchlocal.flows.registration.viewmodels.actions.EmailViewModel value;
        public EmailClickListener withViewModel(com.zentafen.matchlocal.flows.registration.viewmodels.actions.EmailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to onEmailClick.
            this.value.onEmailClick(arg0); 
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
