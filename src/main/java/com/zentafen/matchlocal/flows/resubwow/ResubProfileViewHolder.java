/*
 * Holds one grid item's binding and makes a tap anywhere on the item toggle the selection of
 * whichever view model is bound at that moment. Because of this, the listener set once here stays
 * correct across rebinds.
 */
package com.zentafen.matchlocal.flows.resubwow;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.matchlocal.databinding.ResubItemBinding;

class ResubProfileViewHolder extends RecyclerView.ViewHolder {
    private final ViewDataBinding binding;

    ResubProfileViewHolder(final ViewDataBinding binding) {
        super(binding.getRoot());

        this.binding = binding;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBinding().getViewModel().toggleSelected();
            }
        });
    }

    /**
     * The cast assumes the binding handed to the constructor is a ResubItemBinding.
     */
    ResubItemBinding getBinding() {
        return (ResubItemBinding) binding;
    }
}
