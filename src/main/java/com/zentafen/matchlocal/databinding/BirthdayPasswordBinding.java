/*
 * Binds a birthday-and-password registration screen to two view models: a DobPasswordPicker
 * supplies the click handlers of the submit button and the three date rows, while a
 * BirthdayViewModel supplies the date texts, password error, text watcher, tint, section
 * visibility and submit-enabled state. Setters and observable callbacks only OR bits into
 * mDirtyFlags under the object lock and ask for a rebind. executeBindings later takes and clears
 * those bits in one step and writes only the views whose masks were hit. Three observables held by
 * the BirthdayViewModel are registered in slots 0 to 2 and the model itself in slot 3, so their
 * changes come back through onFieldChange.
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
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zentafen.matchlocal.flows.registration.viewmodels.BirthdayViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodels.CompoundDrawableTinter;
import com.zentafen.matchlocal.flows.registration.actions.DobPasswordPicker;
import com.zentafen.swipe.R;

public class BirthdayPasswordBinding extends BirthdayBaseBinding  {

    /**
     * No included layouts, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 10 to 13. Slots 0 to 9 come from views tagged for binding in
     * the layout, and together they fill the 14-entry array sized in the public constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 10);
        sViewsWithIds.put(R.id.match_logo, 11);
        sViewsWithIds.put(R.id.birthday_icon, 12);
        sViewsWithIds.put(R.id.passwordSeparator, 13);
    }
    // views
    private final ScrollView rootScrollView;
    // variables
    private SubmitClickListener mSubmitClickListener;
    /**
     * Created lazily on the first bind that has a DobPasswordPicker and then re-pointed at each
     * new one, so the views keep the same listener objects across rebinds.
     */
    private CancelClickListener mCancelClickListener;

    public BirthdayPasswordBinding(DataBindingComponent bindingComponent, View root) {
        // The 14 must cover every slot index cast below, up to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private BirthdayPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots for updateRegistration; it has to match the
        // localFieldId cases 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[1]
            , (Button) bindings[9]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (EditText) bindings[8]
            , (View) bindings[13]
            , (RelativeLayout) bindings[10]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.birthdayLayout.setTag(null);
        this.submitButton.setTag(null);
        this.secondDateLayout.setTag(null);
        this.secondDateText.setTag(null);
        // The root ScrollView is slot 0 and is held by this class, not by the base.
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.firstDateLayout.setTag(null);
        this.firstDateText.setTag(null);
        this.passwordField.setTag(null);
        this.thirdDateLayout.setTag(null);
        this.thirdDateText.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings writes every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x200 is the invalidate-all bit and every test mask in executeBindings contains it,
            // so assigning it alone is enough to recompute everything on the next pass.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, since the
            // field starts as all ones and the constructor then sets 0x200.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 16 and 14 pick which model the value is cast to; a value of the wrong type throws
        // ClassCastException, and any other id returns false so the caller knows nothing was set.
        if (16 == variableId) {
            setBirthdayViewModel((DobPasswordPicker) variable);
        }
        else if (14 == variableId) {
            setPasswordViewModel((BirthdayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBirthdayViewModel(DobPasswordPicker BirthdayViewModel) {
        // Only the reference is stored, with no change registration, so changes inside the
        // DobPasswordPicker do not rebind; only replacing it does, through bit 0x10.
        this.mBirthdayViewModel = BirthdayViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setPasswordViewModel(BirthdayViewModel PasswordViewModel) {
        // Slot 3 is re-pointed at the new model, dropping the listener on the old one, so its
        // property notifications reach onChangePasswordViewModel; a null model only unregisters.
        updateRegistration(3, PasswordViewModel);
        this.mPasswordViewModel = PasswordViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBirthdayDay((ObservableInt) object, fieldId);
            case 1 :
                return onChangeBirthdayYear((ObservableInt) object, fieldId);
            case 2 :
                return onChangeBirthdayEnabled((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangePasswordViewModel((BirthdayViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBirthdayDay(ObservableInt ObservableInt, int fieldId) {
        // Field id 0 means the observable's value itself changed; bit 0x1 reapplies the tint on
        // passwordField.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds the visibility observable; bit 0x2 reapplies birthdayLayout visibility.
     */
    private boolean onChangeBirthdayYear(ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds the submit-enabled flag; bit 0x4 reapplies submitButton's enabled state.
     */
    private boolean onChangeBirthdayEnabled(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each property id of the model to its own bit so only the dependent view is rewritten:
     * 12 to month name (0x20), 1 to day (0x40), 4 to year (0x80), 13 to password error (0x100). Id
     * 0 means all properties changed and sets 0x8, which every model-derived mask contains; other
     * ids return false and cause no rebind.
     */
    private boolean onChangePasswordViewModel(BirthdayViewModel PasswordViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock before reading any model, so a change arriving
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DobPasswordPicker birthdayViewModel = this.mBirthdayViewModel;
        BirthdayViewModel passwordViewModel = this.mPasswordViewModel;
        // These defaults apply when a model or observable is null: visibility 0 (View.VISIBLE),
        // tint 0, enabled false, and null texts and listeners.
        SubmitClickListener birthdayViewModelSubmitClick = null;
        CancelClickListener birthdayViewModelCancelClick = null;
        java.lang.String thirdDateValue = null;
        TextWatcher passwordViewModelTextWatcher = null;
        java.lang.String secondDateValue = null;
        java.lang.String passwordViewModelPasswordError = null;
        java.lang.String firstDateValue = null;
        ObservableInt passwordViewModelPasswordTint = null;
        int passwordTintInt = 0;
        ObservableInt passwordViewModelBirthdayVisibility = null;
        int birthdayVisibilityInt = 0;
        ObservableBoolean birthdayEnabled = null;
        boolean birthdayViewModelEnabled = false;

        // 0x210 is the picker bit or invalidate-all; with a null picker both listeners stay null,
        // which clears the click handlers further down.
        if ((dirtyFlags & 0x210L) != 0) {
            if (birthdayViewModel != null) {
                birthdayViewModelSubmitClick = (((mSubmitClickListener == null) ? (mSubmitClickListener = new SubmitClickListener()) : mSubmitClickListener).withViewModel(birthdayViewModel));
                birthdayViewModelCancelClick = (((mCancelClickListener == null) ? (mCancelClickListener = new CancelClickListener()) : mCancelClickListener).withViewModel(birthdayViewModel));
            }
        }
        // 0x3ef is every bit except the picker bit 0x10, so replacing only the picker reads
        // nothing from the password model.
        if ((dirtyFlags & 0x3efL) != 0) {

            // Each inner mask is 0x208 plus one property bit. For example a change of property 4
            // sets 0x80; 0x80 & 0x288 is non-zero so getYear is read, while 0x80 & 0x248 and the
            // other masks are zero, leaving day, month and error untouched.
            if ((dirtyFlags & 0x288L) != 0) {
                    if (passwordViewModel != null) {
                        thirdDateValue = passwordViewModel.getYear();
                    }
            }
            if ((dirtyFlags & 0x208L) != 0) {
                    if (passwordViewModel != null) {
                        passwordViewModelTextWatcher = passwordViewModel.getPrimaryWatcher();
                    }
            }
            if ((dirtyFlags & 0x248L) != 0) {
                    if (passwordViewModel != null) {
                        secondDateValue = passwordViewModel.getDay();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    if (passwordViewModel != null) {
                        passwordViewModelPasswordError = passwordViewModel.getExtraText();
                    }
            }
            if ((dirtyFlags & 0x228L) != 0) {
                    if (passwordViewModel != null) {
                        firstDateValue = passwordViewModel.getMonthName();
                    }
            }
            if ((dirtyFlags & 0x209L) != 0) {
                    if (passwordViewModel != null) {
                        passwordViewModelPasswordTint = passwordViewModel.getButtonColor();
                    }

                    // Registration runs even when the observable is null so slot 0 drops its
                    // listener on an older one; the value is read only after registering the
                    // current observable.
                    updateRegistration(0, passwordViewModelPasswordTint);

                    if (passwordViewModelPasswordTint != null) {
                        passwordTintInt = passwordViewModelPasswordTint.get();
                    }
            }
            if ((dirtyFlags & 0x20aL) != 0) {
                    if (passwordViewModel != null) {
                        passwordViewModelBirthdayVisibility = passwordViewModel.getFacebookVisibility();
                    }

                    updateRegistration(1, passwordViewModelBirthdayVisibility);

                    if (passwordViewModelBirthdayVisibility != null) {
                        birthdayVisibilityInt = passwordViewModelBirthdayVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x20cL) != 0) {
                    if (passwordViewModel != null) {
                        birthdayEnabled = passwordViewModel.getSubmitEnabled();
                    }

                    updateRegistration(2, birthdayEnabled);

                    if (birthdayEnabled != null) {
                        birthdayViewModelEnabled = birthdayEnabled.get();
                    }
            }
        }
        if ((dirtyFlags & 0x20aL) != 0) {
            // Views are written only when their own mask was hit, using the values computed above.
            this.birthdayLayout.setVisibility(birthdayVisibilityInt);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            this.submitButton.setOnClickListener(birthdayViewModelSubmitClick);
            // All three date rows share one listener that calls showPicker, while the submit
            // button's listener calls handleClick.
            this.secondDateLayout.setOnClickListener(birthdayViewModelCancelClick);
            this.firstDateLayout.setOnClickListener(birthdayViewModelCancelClick);
            this.thirdDateLayout.setOnClickListener(birthdayViewModelCancelClick);
        }
        if ((dirtyFlags & 0x20cL) != 0) {
            this.submitButton.setEnabled(birthdayViewModelEnabled);
        }
        if ((dirtyFlags & 0x248L) != 0) {
            TextViewBindingAdapter.setText(this.secondDateText, secondDateValue);
        }
        if ((dirtyFlags & 0x228L) != 0) {
            TextViewBindingAdapter.setText(this.firstDateText, firstDateValue);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            // Runs only when the password model is replaced or everything is invalidated.
            this.passwordField.addTextChangedListener(passwordViewModelTextWatcher);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            CompoundDrawableTinter.tintCompoundDrawables(this.passwordField, passwordTintInt);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // A null error text, as when the model is null, clears any error shown on the field.
            this.passwordField.setError(passwordViewModelPasswordError);
        }
        if ((dirtyFlags & 0x288L) != 0) {
            TextViewBindingAdapter.setText(this.thirdDateText, thirdDateValue);
        }
    }

    /**
     * withViewModel stores the picker and returns this, or null when the picker is null, so
     * setOnClickListener receives null and removes the handler.
     */
    public static class SubmitClickListener implements android.view.View.OnClickListener{
        private DobPasswordPicker value;
        public SubmitClickListener withViewModel(DobPasswordPicker value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the picker's handleClick.
            this.value.handleClick(arg0); 
        }
    }
    public static class CancelClickListener implements android.view.View.OnClickListener{
        private DobPasswordPicker value;
        public CancelClickListener withViewModel(DobPasswordPicker value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the picker's showPicker.
            this.value.showPicker(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
