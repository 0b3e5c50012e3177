package com.zentafen.matchlocal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zentafen.matchlocal.flows.registration.actions.ScreenActions;
import com.zentafen.matchlocal.flows.registration.viewmodels.NameViewModel;
import com.zentafen.swipe.R;

/**
 * Binding of the username page (R.layout.fragment_signup_username): the field feeds the view
 * model's watcher, the button follows its submit state and goes through the actions, the title,
 * error and loading animation follow the view model.
 */
public class ScreenBindingImpl extends ScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the layout root (the coordinator); the others follow ScreenBinding's order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.submit_button, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.loading_animation, 4);
        sViewsWithIds.put(R.id.field_input, 5);
    }

    private long mDirtyFlags = -1L;
    /** The watcher added to the field, so a new view model replaces it instead of adding another. */
    private android.text.TextWatcher mWatcher;

    public ScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[1]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.view.View) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (com.airbnb.lottie.LottieAnimationView) bindings[4]
                , (android.widget.EditText) bindings[5]
        );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    public void setActions(ScreenActions actions) {
        this.actions = actions;
        invalidateAll();
    }

    @Override
    public void setViewModel(NameViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the view model or its observables redraws the page.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        NameViewModel model = viewModel;
        final ScreenActions clicks = actions;
        updateRegistration(0, model);
        updateRegistration(1, model == null ? null : model.getSubmitEnabled());
        updateRegistration(2, model == null ? null : model.getProgressVisibility());

        submitButton.setOnClickListener(clicks == null ? null : clicks::handleClick);
        submitButton.setEnabled(model != null && model.getSubmitEnabled().get());
        if (model == null) {
            return;
        }
        if (mWatcher != model.getPrimaryWatcher()) {
            if (mWatcher != null) {
                inputField.removeTextChangedListener(mWatcher);
            }
            mWatcher = model.getPrimaryWatcher();
            inputField.addTextChangedListener(mWatcher);
        }
        titleText.setText(model.getLabel());
        inputField.setError(model.getSecondaryValue());
        loadingAnimation.setVisibility(model.getProgressVisibility().get());
    }
}
