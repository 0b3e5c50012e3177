/*
 * Feeds the dialog's profile grid: each row inflates resub_wow_item through data binding. On every
 * bind the row gets a fresh ResubProfileItemViewModel wrapping the profile at that position. The
 * list is kept by reference, not copied, so selection changes made through the item view models
 * land in the owning fragment's list, and the item count follows its current size.
 */
package com.zentafen.matchlocal.flows.resubwow;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.networklib.model.ProfileModel;
import com.zentafen.swipe.R;

import java.util.List;

class ResubProfileAdapter extends RecyclerView.Adapter<ResubProfileViewHolder>  {
    private final List<ProfileModel> profiles;

    ResubProfileAdapter(List<ProfileModel> profiles) {
        this.profiles = profiles;
    }

    @Override
    public ResubProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ResubProfileViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    public ResubProfileViewHolder createItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.resub_wow_item, parent, false);

        return new ResubProfileViewHolder(binding);
    }

    /**
     * A new view model on each bind keeps a recycled holder from pointing at the profile it showed
     * before.
     */
    public void bindItemHolder(ResubProfileViewHolder holder, int position) {
        ProfileModel profile = profiles.get(position);
        holder.getBinding().setViewModel(new ResubProfileItemViewModel(profile));
    }
}
