/*
 * Maps the login layout's views into LoginBinding's fields and keeps the three birthday pickers in
 * step with two variables. Setting either variable, or a change reported by the registered
 * LoginViewModel, sets a dirty bit and asks for a rebind. executeBindings then clears the bits,
 * wires each picker's click to the spinner handler and writes the view model's picks into the
 * pickers. The pickers are found by id at each bind rather than mapped in the constructor.
 */
package com.zentafen.matchlocal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zentafen.matchlocal.flows.login.viewmodel.LoginViewModel;
import com.zentafen.matchlocal.flows.login.viewmodel.spinner.DobPasswordSpinnerHandler;
import com.zentafen.swipe.R;

/**
 * Binding of the login layout (R.layout.login). It maps the views by id; the birthday pickers of
 * the email recovery open through the account view model and show the login view model's picks.
 */
public class LoginBindingImpl extends LoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot index in the bindings array that mapBindings fills; the root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 (all bits set) so a bind counts as pending before the constructor's
     * invalidateAll runs; 0x1 marks the account view model, 0x2 the login view model, 0x4
     * everything.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the layout root; slots 1 to 19 follow LoginBinding's constructor order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.email_layout, 2);
        sViewsWithIds.put(R.id.password_layout, 3);
        sViewsWithIds.put(R.id.forgot_password_text, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.signup_text, 6);
        sViewsWithIds.put(R.id.error_text, 7);
        sViewsWithIds.put(R.id.social_layout, 8);
        sViewsWithIds.put(R.id.label_text, 9);
        sViewsWithIds.put(R.id.email_input, 10);
        sViewsWithIds.put(R.id.email_divider, 11);
        sViewsWithIds.put(R.id.password_input, 12);
        sViewsWithIds.put(R.id.password_divider, 13);
        sViewsWithIds.put(R.id.loading_animation, 14);
        sViewsWithIds.put(R.id.login_button, 15);
        sViewsWithIds.put(R.id.register_text, 16);
        sViewsWithIds.put(R.id.field_input, 17);
        sViewsWithIds.put(R.id.buttons_layout, 18);
        sViewsWithIds.put(R.id.footer_text, 19);
    }

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 20 slots: the root plus the 19 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, which setLoginViewModel registers; each cast must match the
        // view type behind that id.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.EditText) bindings[10]
                , (android.view.View) bindings[11]
                , (android.widget.EditText) bindings[12]
                , (android.view.View) bindings[13]
                , (com.airbnb.lottie.LottieAnimationView) bindings[14]
                , (android.widget.Button) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.EditText) bindings[17]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.TextView) bindings[19]
        );
        setRootTag(root);
        // Schedules the first bind, so the pickers get their listeners (null while no handler is
        // set) even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since 0x4 already covers every change; any nonzero value
            // counts as pending.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No BR ids exist in this build; the variables are set through their setters.
        return false;
    }

    @Override
    public void setAccountViewModel(DobPasswordSpinnerHandler viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setLoginViewModel(LoginViewModel loginViewModel) {
        // Observes the new view model in slot 0 and stops observing the previous one, so its later
        // changes reach onFieldChange; null just stops observing.
        updateRegistration(0, loginViewModel);
        this.loginViewModel = loginViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // a pick in the login view model: its picker shows it
        synchronized (this) {
            // Every change in slot 0 sets the same bit whatever the field id; returning true tells
            // the base class to rebind.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a change arriving during this pass sets a bit again and
            // brings another pass.
            mDirtyFlags = 0;
        }
        DobPasswordSpinnerHandler actions = viewModel;
        LoginViewModel form = loginViewModel;
        TextView month = getRoot().findViewById(R.id.monthSpinner);
        TextView date = getRoot().findViewById(R.id.dateSpinner);
        TextView year = getRoot().findViewById(R.id.yearSpinner);
        for (TextView picker : new TextView[] {month, date, year}) {
            // Each picker calls showPicker on the handler current at this bind; with no handler
            // the listener is removed and a tap does nothing.
            picker.setOnClickListener(actions == null ? null : actions::showPicker);
        }
        // each picker keeps its label until something is picked
        if (form != null) {
            // Example: with month "March" and date and year still null, only the month picker's
            // text changes.
            showPick(month, form.getSelectedMonth());
            showPick(date, form.getSelectedDate());
            showPick(year, form.getSelectedYear());
        }
    }

    private static void showPick(TextView picker, String value) {
        // A null pick leaves the current text, so a pick once shown stays until a new non-null
        // value replaces it.
        if (value != null) {
            picker.setText(value);
        }
    }
}
