/*
 * Full-screen dialog that shows up to nine profiles in a three-column grid, all preselected, and
 * lets the user toggle them before continuing. The list built in newInstance travels through the
 * fragment arguments and is reloaded in onCreate. It is then shared by reference with
 * ResubProfileAdapter, whose item view models flip each profile's selected flag in place. On
 * continue the list is split into selected and unselected user ids, posted as a
 * WowUpdateRequestEvent on the default EventBus, and the dialog closes; skipping closes it without
 * posting.
 */
package com.zentafen.matchlocal.flows.resubwow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.networklib.model.ProfileModel;
import com.zentafen.matchlocal.events.WowUpdateRequestEvent;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ResubDialogFragment extends androidx.fragment.app.DialogFragment {
    public static final String TAG = ResubDialogFragment.class.getSimpleName();

    private static final String KEY_PROFILES = "KEY_PROFILES";

    private List<ProfileModel> profiles = new ArrayList<>();

    public static ResubDialogFragment newInstance(List<ProfileModel> profiles) {
        ResubDialogFragment resubDialogFragment = new ResubDialogFragment();
        List<ProfileModel> cloneProfiles = new ArrayList<>();
        // Caps the grid: if 12 profiles are passed, only the first nine are kept, and if none are
        // passed the grid is empty.
        int maxProfiles = 9;
        for (int index = 0; index < profiles.size() && index < maxProfiles; index++) {
            ProfileModel profile = profiles.get(index);
            // Marks the caller's ProfileModel objects as selected, so every shown profile starts
            // included until the user taps it.
            profile.setSelected(true);

            cloneProfiles.add(profile);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PROFILES, (ArrayList)cloneProfiles);
        resubDialogFragment.setArguments(bundle);

        return resubDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing first keeps a repeated onCreate from duplicating entries. The arguments are the
        // only source of profiles, so the fragment expects to be created through newInstance.
        profiles.clear();

        ArrayList<ProfileModel> passedProfiles = (ArrayList<ProfileModel>)getArguments().getSerializable(KEY_PROFILES);

        if (passedProfiles != null) {
            profiles.addAll(passedProfiles);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_resub_wow, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Stretches the dialog window to fill the screen; a null window is skipped.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setAutoMeasureEnabled(true);

        RecyclerView recyclerView = view.findViewById(R.id.wowRecyclerView);
        // The adapter gets this same list, so toggles in the grid are what the id-collecting
        // methods read later.
        recyclerView.setAdapter(new ResubProfileAdapter(profiles));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClicked() {
        // The two lists together cover every shown profile exactly once: nine shown with two
        // tapped off gives seven included and two excluded ids.
        ArrayList<String> includeProfiles = getSelectedProfileIds();
        ArrayList<String> excludeProfiles = getUnselectedProfileIds();

        EventBus.getDefault().post(new WowUpdateRequestEvent(includeProfiles, excludeProfiles));

        dismiss();
    }

    @OnClick(R.id.skipThisStep)
    public void onSkipThisStep() {
        dismiss();
    }

    private ArrayList<String>getSelectedProfileIds() {
        ArrayList<String> profileIds = new ArrayList<>();

        for (ProfileModel profile : profiles) {
            if (profile.isSelected()) {
                profileIds.add(profile.getUserId());
            }
        }

        return profileIds;
    }

    private ArrayList<String>getUnselectedProfileIds() {
        ArrayList<String> profileIds = new ArrayList<>();

        for (ProfileModel profile : profiles) {
            if (!profile.isSelected()) {
                profileIds.add(profile.getUserId());
            }
        }

        return profileIds;
    }

    @Override
    public int getTheme() {
        return R.style.FullDialogFragment;
    }
}
