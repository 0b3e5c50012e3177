package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zentafen.android.networklib.model.ProfileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggested profiles at the end of onboarding, each with a tick; ticked ones are the member's
 * picks ({@link #getSelectedProfiles()}), the others were passed ({@link #getSkippedProfiles()}).
 */
public class NewOnboardingWowAdapter extends RecyclerView.Adapter<NewOnboardingWowAdapter.ProfileHolder> {
    private final List<ProfileModel> profiles;

    public NewOnboardingWowAdapter(List<ProfileModel> profiles) {
        this.profiles = profiles;
    }

    /** User ids of the ticked profiles. */
    public List<String> getSelectedProfiles() {
        List<String> ids = new ArrayList<>();
        for (ProfileModel profile : profiles) {
            if (profile.isSelected()) {
                ids.add(profile.getUserId());
            }
        }
        return ids;
    }

    /** User ids of the profiles left unticked. */
    public List<String> getSkippedProfiles() {
        List<String> ids = new ArrayList<>();
        for (ProfileModel profile : profiles) {
            if (!profile.isSelected()) {
                ids.add(profile.getUserId());
            }
        }
        return ids;
    }

    @NonNull
    @Override
    public ProfileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProfileHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileHolder holder, int position) {
        final ProfileModel profile = profiles.get(position);
        if (!TextUtils.isEmpty(profile.getPhotoUrl())) {
            Picasso.with(holder.itemView.getContext()).load(profile.getPhotoUrl()).into(holder.photo);
        } else {
            holder.photo.setImageDrawable(null);
        }
        holder.pick.setOnCheckedChangeListener(null);
        holder.pick.setText(profile.getAge() > 0 ? profile.getName() + ", " + profile.getAge() : profile.getName());
        holder.pick.setChecked(profile.isSelected());
        holder.pick.setOnCheckedChangeListener((button, checked) -> profile.setSelected(checked));
        holder.photo.setOnClickListener(v -> holder.pick.toggle());
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    static class ProfileHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final CheckBox pick;

        ProfileHolder(LinearLayout cell) {
            super(cell);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            photo = new ImageView(cell.getContext());
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(photo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    OnboardingPageViews.dp(cell.getContext(), 140)));
            pick = new CheckBox(cell.getContext());
            cell.addView(pick);
        }
    }
}
