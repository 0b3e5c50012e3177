/*
 * Concrete binding for the location form layout. The constructor maps the inflated view tree into
 * the base fields plus three private containers, then marks everything dirty. The setters, and the
 * change callbacks from the observables the view model exposes, each OR a bit into dirtyFlags and
 * request a rebind. executeBindings then snapshots and clears the bits, re-reads only the
 * view-model values whose mask matches, and pushes them into labels, visibility, enabled state and
 * click listeners. Bits 0x1 to 0x8 track the four registered observables, 0x10 the view model,
 * 0x20 the actions, 0x40 to 0x200 single view-model properties, and 0x400 a full invalidate.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;

import com.zentafen.matchlocal.flows.registration.actions.LocationPicker;
import com.zentafen.matchlocal.flows.registration.viewmodels.LocationViewModel;
import com.zentafen.swipe.R;

public class GenderFormBinding extends BaseFormBinding  {

    /**
     * Two layout ids are placed at fixed slots 12 and 13 of the 14-slot array that mapBindings
     * fills. Slots 0 to 11 hold the views that the constructor casts and whose tags it then
     * clears.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rootLayout, 12);
        sViewsWithIds.put(R.id.titleView, 13);
    }
    // views
    private final android.widget.ScrollView rootScrollView;
    /**
     * Created lazily on the first pass that has actions and reused afterwards; withActions only
     * swaps the target.
     */
    private FirstClickListener firstClickListener;
    private SecondClickListener secondClickListener;

    // one bit per binding expression that needs to be re-evaluated
    private long dirtyFlags = -1;
    private final android.widget.LinearLayout hintContainer;
    private final android.widget.LinearLayout footerContainer;

    public GenderFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private GenderFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the local field count because onFieldChange handles observable slots 0 to 4:
        // four value observables plus the view model.
        super(bindingComponent, root, 5
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.Button) bindings[11]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[13]
        );
        // mapBindings found these views through their tags, so each tag is reset to null once the
        // view is held in a field.
        this.firstContainer.setTag(null);
        this.firstLabel.setTag(null);
        this.submitButton.setTag(null);
        this.secondContainer.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdContainer.setTag(null);
        this.thirdLabel.setTag(null);
        this.rootScrollView = (android.widget.ScrollView)bindings[0];
        this.rootScrollView.setTag(null);
        this.hintContainer = (android.widget.LinearLayout)bindings[5];
        this.hintContainer.setTag(null);
        this.footerContainer = (android.widget.LinearLayout)bindings[8];
        this.footerContainer.setTag(null);
        this.errorContainer.setTag(null);
        this.errorLabel.setTag(null);
        // setRootTag links the root view back to this binding. invalidateAll then schedules the
        // first full pass, because until that pass runs no view reflects the variables.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Replaces the pending bits with 0x400, which every mask in executeBindings includes. For
     * example, 0x400 & 0x490 is non-zero, so secondLabel is refreshed even though the country did
     * not change.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x400L;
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
        // Variable id 16 maps to actions and id 14 to the view model. Any other id returns false,
        // so the caller knows this layout has no such variable. A value of the wrong type fails at
        // the cast.
        boolean variableSet = true;
        if (16 == variableId) {
            setActions((LocationPicker) variable);
        }
        else if (14 == variableId) {
            setViewModel((LocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActions(LocationPicker Actions) {
        // Actions are not observed, so only bit 0x20 is set. Mask 0x7df leaves that bit out, so an
        // actions-only change skips every view-model read and only rebinds the click listeners.
        this.actions = Actions;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setViewModel(LocationViewModel ViewModel) {
        // Registers the new view model in observable slot 4 in place of the old one, so its
        // property changes reach onFieldChange case 4. Bit 0x10 is in every view-model mask, so
        // all derived values are re-read.
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 seekingColor, 1
        // stateVisibility, 2 cityVisibility, 3 submitEnabled, 4 the view model. Returning true
        // asks for a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeSecondText((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeThirdText((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModel((LocationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstCount(androidx.databinding.ObservableInt FirstCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondText(androidx.databinding.ObservableInt SecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdText(androidx.databinding.ObservableInt ThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag(androidx.databinding.ObservableBoolean Flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(LocationViewModel ViewModel, int fieldId) {
        // Field id 0 reuses the replace bit 0x10. Each other id sets one bit that is read by a
        // single binding. For example, id 2 sets 0x80, which only mask 0x490 matches, so only
        // countryName is re-read and only secondLabel is updated.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock before any view is touched. A change
        // reported during this pass therefore sets a fresh bit for the next pass instead of being
        // wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Locals start at null, 0 or false, and with a null view model the views receive those
        // defaults. For example, submitButton is disabled and both containers get visibility 0,
        // which is View.VISIBLE.
        LocationPicker actions = this.actions;
        LocationViewModel viewModel = this.viewModel;
        int viewModelCityVisibilityGet = 0;
        int viewModelSeekingColorGet = 0;
        android.view.View.OnClickListener actionsfirstClickAndroidViewViewOnClickListener = null;
        int viewModelStateVisibilityGet = 0;
        boolean viewModelSubmitEnabledGet = false;
        java.lang.String viewModelCityName = null;
        java.lang.String viewModelStateName = null;
        java.lang.String viewModelCountryName = null;
        android.view.View.OnClickListener actionssecondClickAndroidViewViewOnClickListener = null;
        java.lang.String viewModelSeekingSelection = null;

        // Mask 0x420 means the actions changed or everything was invalidated. With null actions
        // both listener locals stay null, so the calls further down clear the click listeners.
        if ((dirtyFlags & 0x420L) != 0) {


            if (actions != null) {
                // read actions::firstClick
                if (this.firstClickListener == null) {
                    this.firstClickListener = new FirstClickListener();
                }
                actionsfirstClickAndroidViewViewOnClickListener = this.firstClickListener.withActions(actions);

                // read actions::secondClick
                if (this.secondClickListener == null) {
                    this.secondClickListener = new SecondClickListener();
                }
                actionssecondClickAndroidViewViewOnClickListener = this.secondClickListener.withActions(actions);
            }
        }
        // Leaves out only the actions bit 0x20. Each nested mask combines the bit of its own
        // change source with 0x10 (view model replaced) and 0x400 (full invalidate).
        if ((dirtyFlags & 0x7dfL) != 0) {

            if ((dirtyFlags & 0x610L) != 0) {

                if (viewModel != null) {
                    // read viewModel.cityName
                    viewModelCityName = viewModel.getCityName();
                }
            }
            if ((dirtyFlags & 0x490L) != 0) {

                if (viewModel != null) {
                    // read viewModel.countryName
                    viewModelCountryName = viewModel.getCountryName();
                }
            }
            if ((dirtyFlags & 0x510L) != 0) {

                if (viewModel != null){
                    // read viewModel.stateName
                    viewModelStateName = viewModel.getStateName();
                }
            }
            if ((dirtyFlags & 0x411L) != 0) {
                androidx.databinding.ObservableInt viewModelSeekingColor = null;
                if (viewModel != null) {
                    // read viewModel.seekingColor
                    viewModelSeekingColor = viewModel.getSeekingColor();
                }
                // Registering slot 0 again on each read moves the listener to whichever
                // ObservableInt the current view model returns, or drops it when that is null. The
                // old view model's observable then no longer triggers rebinds.
                updateRegistration(0, viewModelSeekingColor);
                if (viewModelSeekingColor != null) {
                    viewModelSeekingColorGet = viewModelSeekingColor.get();
                }
            }
            if ((dirtyFlags & 0x412L) != 0) {
                androidx.databinding.ObservableInt viewModelStateVisibility = null;
                if (viewModel != null) {
                    // read viewModel.stateVisibility
                    viewModelStateVisibility = viewModel.getStateVisibility();
                }
                updateRegistration(1, viewModelStateVisibility);
                if (viewModelStateVisibility != null) {
                    viewModelStateVisibilityGet = viewModelStateVisibility.get();
                }
            }
            if ((dirtyFlags & 0x450L) != 0) {

                if (viewModel != null) {
                    // read viewModel.seekingSelection
                    viewModelSeekingSelection = viewModel.getSeekingSelection();
                }
            }
            if ((dirtyFlags & 0x414L) != 0) {
                androidx.databinding.ObservableInt viewModelCityVisibility = null;
                if (viewModel != null) {
                    // read viewModel.cityVisibility
                    viewModelCityVisibility = viewModel.getCityVisibility();
                }
                updateRegistration(2, viewModelCityVisibility);
                if (viewModelCityVisibility != null) {
                    viewModelCityVisibilityGet = viewModelCityVisibility.get();
                }
            }
            if ((dirtyFlags & 0x418L) != 0) {
                androidx.databinding.ObservableBoolean viewModelSubmitEnabled = null;
                if (viewModel != null) {
                    // read viewModel.submitEnabled
                    viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                }
                updateRegistration(3, viewModelSubmitEnabled);
                if (viewModelSubmitEnabled != null) {
                    viewModelSubmitEnabledGet = viewModelSubmitEnabled.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x420L) != 0) {

            // One SecondClickListener instance is shared by four containers, so all of them call
            // showPicker. Only submitButton gets the first listener, which calls handleClick.
            this.firstContainer.setOnClickListener(actionssecondClickAndroidViewViewOnClickListener);
            this.submitButton.setOnClickListener(actionsfirstClickAndroidViewViewOnClickListener);
            this.secondContainer.setOnClickListener(actionssecondClickAndroidViewViewOnClickListener);
            this.thirdContainer.setOnClickListener(actionssecondClickAndroidViewViewOnClickListener);
            this.errorContainer.setOnClickListener(actionssecondClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstLabel, viewModelCityName);
        }
        if ((dirtyFlags & 0x418L) != 0) {

            // Stays false when the view model or its submitEnabled observable is null, which
            // leaves the button disabled.
            this.submitButton.setEnabled(viewModelSubmitEnabledGet);
        }
        if ((dirtyFlags & 0x490L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondLabel, viewModelCountryName);
        }
        if ((dirtyFlags & 0x450L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdLabel, viewModelSeekingSelection);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            // A null observable leaves the color at 0, which Android treats as fully transparent.
            this.thirdLabel.setTextColor(viewModelSeekingColorGet);
        }
        if ((dirtyFlags & 0x412L) != 0) {

            this.hintContainer.setVisibility(viewModelStateVisibilityGet);
        }
        if ((dirtyFlags & 0x414L) != 0) {

            this.footerContainer.setVisibility(viewModelCityVisibilityGet);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorLabel, viewModelStateName);
        }
    }
    // Listener Stub Implementations
    public static class FirstClickListener implements View.OnClickListener{
        private LocationPicker actions;

        /**
         * Rebinds the same instance to a new target. For null actions it returns null, so
         * setOnClickListener clears the listener instead of installing one that would dereference
         * null in onClick.
         */
        public FirstClickListener withActions(LocationPicker actions) {
            this.actions = actions;
            return actions == null ? null : this;
        }

        public void onClick(android.view.View arg0) {
            // actions is non-null here, because executeBindings attaches this listener only after
            // calling withActions with non-null actions.
            this.actions.handleClick(arg0);
        }
        
    }
    public static class SecondClickListener implements View.OnClickListener{
        private LocationPicker actions;

        public SecondClickListener withActions(LocationPicker actions) {
            this.actions = actions;
            return actions == null ? null : this;
        }

        public void onClick(android.view.View arg0) {
            this.actions.showPicker(arg0);
        }
        
    }
}
