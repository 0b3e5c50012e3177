/*
 * Binds a form with an accept button, a text label and an input field to two variables. A
 * SinglesNearbyPicker supplies the click handlers, and a GenderViewModel supplies text, colors, an
 * enabled flag and a TextWatcher. Setters and observable callbacks OR bits into dirtyFlags and
 * request a rebind; executeBindings consumes the bits and updates only the views whose mask
 * matches. Bits 0x1, 0x2 and 0x4 track observable slots 0 to 2, 0x8 the GenderViewModel, 0x10 the
 * picker, 0x20 and 0x40 two view-model properties, and 0x80 a full invalidate.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;

import com.zentafen.matchlocal.flows.registration.actions.SinglesNearbyPicker;
import com.zentafen.matchlocal.flows.registration.viewmodels.CompoundDrawableTinter;
import com.zentafen.matchlocal.flows.registration.viewmodels.GenderViewModel;
import com.zentafen.swipe.R;

public class PostalCodeFormBinding extends TermsPolicyBinding  {

    /**
     * Four layout ids go to slots 5 to 8 of the 9-slot array from mapBindings. Slots 0 to 4 are
     * the views that the constructor casts and whose tags it clears.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rootLayout, 5);
        sViewsWithIds.put(R.id.titleView, 6);
        sViewsWithIds.put(R.id.genderSeparator, 7);
        sViewsWithIds.put(R.id.postal_codeSeparator, 8);
    }
    // views
    private final android.widget.ScrollView rootScrollView;
    private FirstClickListener firstClickListener;
    private SecondClickListener secondClickListener;
    /**
     * Remembers which watcher is attached to mInputField, so a rebind can remove exactly that one
     * before adding its replacement.
     */
    private android.text.TextWatcher boundPrimaryWatcher;

    // one bit per binding expression that needs to be re-evaluated
    private long dirtyFlags = -1;

    public PostalCodeFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PostalCodeFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 matches observable slots 0 to 3, which are used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mAcceptButton.setTag(null);
        this.mButtonLayout.setTag(null);
        this.mTermsText.setTag(null);
        this.rootScrollView = (android.widget.ScrollView)bindings[0];
        this.rootScrollView.setTag(null);
        this.mInputField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * 0x80 is part of every mask in executeBindings, so one pass re-applies every value.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Id 16 goes to setTermsViewModel and id 14 to setPolicyViewModel. Other ids return false,
        // and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (16 == variableId) {
            setTermsViewModel((SinglesNearbyPicker) variable);
        }
        else if (14 == variableId) {
            setPolicyViewModel((GenderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTermsViewModel(SinglesNearbyPicker TermsViewModel) {
        // The picker is not registered as an observable, so only bit 0x10 is set. Mask 0xef leaves
        // that bit out, so this change only rebinds the two click listeners.
        this.mTermsViewModel = TermsViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setPolicyViewModel(GenderViewModel PolicyViewModel) {
        // Slot 3 takes the new view model and drops the old one. Bit 0x8 appears in every
        // view-model mask, so all of its values are re-read.
        updateRegistration(3, PolicyViewModel);
        this.mPolicyViewModel = PolicyViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are 0 genderColor, 1 submitEnabled, 2 postalCodeColor and 3 the GenderViewModel. A
        // true return asks the framework for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCountObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeFlagObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTextObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModel((GenderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCountObservable(androidx.databinding.ObservableInt CountObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagObservable(androidx.databinding.ObservableBoolean FlagObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextObservable(androidx.databinding.ObservableInt TextObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(GenderViewModel ViewModel, int fieldId) {
        // Field id 0 reuses the replace bit 0x8, id 3 sets 0x20 and id 9 sets 0x40. For example, a
        // change to id 9 gives 0x40, which only mask 0xc8 matches, so only the input field's error
        // is reset.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock, so a change reported while the
        // views are being updated leaves a bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int genderColorGet = 0;
        boolean submitEnabledGet = false;
        int postalCodeColorGet = 0;
        android.text.TextWatcher primaryWatcherGet = null;
        SinglesNearbyPicker termsViewModel = mTermsViewModel;
        GenderViewModel policyViewModel = mPolicyViewModel;
        java.lang.String policyViewModelGenderPrompt = null;
        java.lang.String policyViewModelSecondarySeeking = null;
        android.view.View.OnClickListener termsViewModelsecondClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener termsViewModelfirstClickAndroidViewViewOnClickListener = null;

        // Mask 0x90 means the picker changed or everything was invalidated. With a null picker
        // both listener locals stay null, and the clicks are cleared below.
        if ((dirtyFlags & 0x90L) != 0) {

            if (termsViewModel != null) {

            if (this.firstClickListener == null) {
                this.firstClickListener = new FirstClickListener();
            }
            termsViewModelfirstClickAndroidViewViewOnClickListener = this.firstClickListener.withActions(termsViewModel);

            if (this.secondClickListener == null) {
                this.secondClickListener = new SecondClickListener();
            }
            termsViewModelsecondClickAndroidViewViewOnClickListener = this.secondClickListener.withActions(termsViewModel);

            }
        }
        if ((dirtyFlags & 0xefL) != 0) {

            // primaryWatcher is not observable, so it is re-read only when the view model is
            // replaced or everything is invalidated (mask 0x88).
            if ((dirtyFlags & 0x88L) != 0) {
                if (policyViewModel != null){
                    // read policyViewModel.primaryWatcher
                    primaryWatcherGet = policyViewModel.getPrimaryWatcher();
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                androidx.databinding.ObservableInt policyViewModelGenderColor = null;
                if (policyViewModel != null) {
                    // read policyViewModel.genderColor
                    policyViewModelGenderColor = policyViewModel.getGenderColor();
                }
                // Registering again moves slot 0 to the current view model's genderColor, or
                // clears the slot for null, so an old observable stops causing rebinds.
                updateRegistration(0, policyViewModelGenderColor);
                if (policyViewModelGenderColor != null) {
                    genderColorGet = policyViewModelGenderColor.get();
                }
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                if (policyViewModel != null) {
                    // read policyViewModel.genderPrompt
                    policyViewModelGenderPrompt = policyViewModel.getGenderPrompt();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (policyViewModel != null) {
                    // read policyViewModel.secondarySeeking
                    policyViewModelSecondarySeeking = policyViewModel.getSecondarySeeking();
                }
            }
            if ((dirtyFlags & 0x8aL) != 0) {
                androidx.databinding.ObservableBoolean policyViewModelSubmitEnabled = null;
                if (policyViewModel != null) {
                    // read policyViewModel.submitEnabled
                    policyViewModelSubmitEnabled = policyViewModel.getSubmitEnabled();
                }
                updateRegistration(1, policyViewModelSubmitEnabled);
                if (policyViewModelSubmitEnabled != null) {
                    submitEnabledGet = policyViewModelSubmitEnabled.get();
                }
            }
            if ((dirtyFlags & 0x8cL) != 0) {
                androidx.databinding.ObservableInt policyViewModelPostalCodeColor = null;
                if (policyViewModel != null) {
                    // read policyViewModel.postalCodeColor
                    policyViewModelPostalCodeColor = policyViewModel.getPostalCodeColor();
                }
                updateRegistration(2, policyViewModelPostalCodeColor);
                if (policyViewModelPostalCodeColor != null) {
                    postalCodeColorGet = policyViewModelPostalCodeColor.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x90L) != 0) {

            this.mAcceptButton.setOnClickListener(termsViewModelfirstClickAndroidViewViewOnClickListener);
            this.mButtonLayout.setOnClickListener(termsViewModelsecondClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            this.mAcceptButton.setEnabled(submitEnabledGet);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTermsText, policyViewModelGenderPrompt);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            this.mTermsText.setTextColor(genderColorGet);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            // Removing the previously bound watcher first keeps repeated rebinds from stacking
            // watchers on mInputField. If the new watcher is null, the field ends up with none
            // from this binding.
            if (this.boundPrimaryWatcher != null) {
                this.mInputField.removeTextChangedListener(this.boundPrimaryWatcher);
            }
            this.boundPrimaryWatcher = primaryWatcherGet;
            if (primaryWatcherGet != null) {
                this.mInputField.addTextChangedListener(primaryWatcherGet);
            }
        }
        if ((dirtyFlags & 0x8cL) != 0) {

            // Runs whenever postalCodeColor or the view model changes. With no view model, the
            // color passed is 0.
            CompoundDrawableTinter.tintCompoundDrawables(this.mInputField, postalCodeColorGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // A null value, which occurs when the view model or its secondarySeeking is null,
            // clears any error shown on the field.
            this.mInputField.setError(policyViewModelSecondarySeeking);
        }
    }
    // Listener Stub Implementations
    public static class FirstClickListener implements View.OnClickListener{
        private SinglesNearbyPicker actions;

        /**
         * Returns null for a null target, so no listener is installed with nothing to call. The
         * same instance is reused across passes.
         */
        public FirstClickListener withActions(SinglesNearbyPicker actions) {
            this.actions = actions;
            return actions == null ? null : this;
        }

        /**
         * This listener is attached only after withActions received a non-null picker, so actions
         * is set whenever a click arrives.
         */
        public void onClick(android.view.View arg0) {
            this.actions.handleClick(arg0);
        }
        
    }
    public static class SecondClickListener implements View.OnClickListener{
        private SinglesNearbyPicker actions;

        public SecondClickListener withActions(SinglesNearbyPicker actions) {
            this.actions = actions;
            return actions == null ? null : this;
        }

        public void onClick(android.view.View arg0) {
            this.actions.showPicker(arg0);
        }
        
    }
}
