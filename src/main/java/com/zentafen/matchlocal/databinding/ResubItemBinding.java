package com.zentafen.matchlocal.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zentafen.matchlocal.flows.resubwow.ResubProfileItemViewModel;

/**
 * Abstract binding for one suggested profile row (resub_wow_item). Subclasses store the row's
 * ResubProfileItemViewModel in the protected field.
 */
public abstract class ResubItemBinding extends ViewDataBinding {

    protected ResubProfileItemViewModel mViewModel;

    protected ResubItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(ResubProfileItemViewModel viewModel);

    public ResubProfileItemViewModel getViewModel() {
        return mViewModel;
    }
}
