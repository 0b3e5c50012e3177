/*
 * Builds the search-location bottom sheet in code rather than from a layout. The sheet holds a
 * current-location switch, a city label when a city is known, an optional distance picker and a
 * Save button. It reads the activity-scoped SearchSettingsViewModel once, when the view is
 * created, and writes nothing back until Save is tapped. Save then refreshes the feed and closes
 * the sheet.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.RangeSheetSupport;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel;

/**
 * Where to search: around the current location or the saved city, and, when the
 * {@link #KEY_SHOW_DISTANCE_MODULE} argument is set, how far. Saving reloads the feed.
 */
public class LocationDialogSheet extends BottomSheetDialogFragment {
    public static final String KEY_SHOW_DISTANCE_MODULE = "KEY_SHOW_DISTANCE_MODULE";
    /**
     * Must stay in ascending order: the selection loop below relies on it, and the picker's value
     * is used as an index into this array.
     */
    static final int[] DISTANCES = {5, 10, 25, 50, 100, 250, 500};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoping to requireActivity() makes this sheet share one SearchSettingsViewModel instance
        // with the other fragments of the same activity.
        final SearchSettingsViewModel viewModel = ViewModelProviders.of(requireActivity(),
                new SearchSettingsViewModel.ViewModelFactory(requireActivity().getApplication())).get(SearchSettingsViewModel.class);
        SearchSettingsViewModel.Values settings = viewModel.getSearchSettings();
        // When there are no arguments, or the key is absent, the distance picker is left out.
        boolean showDistance = getArguments() != null && getArguments().getBoolean(KEY_SHOW_DISTANCE_MODULE, false);

        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(RangeSheetSupport.title(inflater.getContext(), "Location"));

        final Switch currentLocation = new Switch(inflater.getContext());
        currentLocation.setText("Use my current location");
        currentLocation.setChecked(settings.isUseCurrentLocation());
        // Converts 16dp to pixels. For example, density 2.0 gives 32px side padding and 16px top
        // and bottom padding.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        currentLocation.setPadding(pad, pad / 2, pad, pad / 2);
        content.addView(currentLocation);

        // The label matches the switch state at the moment the sheet opens; toggling the switch
        // does not change it. A null or empty city adds no label.
        String city = settings.isUseCurrentLocation() ? settings.getCurrentCity() : settings.getSeekCity();
        if (city != null && !city.isEmpty()) {
            TextView cityView = new TextView(inflater.getContext());
            cityView.setText(city);
            cityView.setPadding(pad, 0, pad, pad / 2);
            content.addView(cityView);
        }

        NumberPicker distancePicker = null;
        if (showDistance) {
            String[] labels = new String[DISTANCES.length];
            int selected = 0;
            for (int i = 0; i < DISTANCES.length; i++) {
                labels[i] = String.valueOf(DISTANCES[i]);
                // The last entry that does not exceed the stored distance wins. A distance of 30
                // selects index 2 (25) and 1000 selects index 6 (500). A distance of 3, below
                // every entry, keeps index 0 (5).
                if (DISTANCES[i] <= settings.getDistance()) {
                    selected = i;
                }
            }
            content.addView(RangeSheetSupport.title(inflater.getContext(), "Distance"));
            distancePicker = RangeSheetSupport.picker(inflater.getContext(), 0, DISTANCES.length - 1, selected, labels);
            content.addView(distancePicker);
        }

        // An effectively final copy for the lambda; it is null when the picker is hidden, so Save
        // then leaves the stored distance untouched.
        final NumberPicker distance = distancePicker;
        Button save = new Button(inflater.getContext());
        save.setText("Save");
        save.setOnClickListener(v -> {
            viewModel.setUseCurrentLocation(currentLocation.isChecked());
            if (distance != null) {
                // Stores the distance value itself, such as 25, not the picker index.
                viewModel.setDistance(DISTANCES[distance.getValue()]);
            }
            // The feed is refreshed before dismiss() while this fragment is still attached.
            RangeSheetSupport.refreshFeed(this);
            dismiss();
        });
        content.addView(save);
        return content;
    }
}
