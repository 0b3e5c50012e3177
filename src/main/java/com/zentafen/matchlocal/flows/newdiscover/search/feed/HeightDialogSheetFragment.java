/*
 * Bottom sheet with two number pickers, for the lower and upper height, built over one shared
 * label array and seeded from the search settings view model that the activity holds. The pickers
 * work with indexes into that array, so heights are shifted down by MIN_HEIGHT when seeded and
 * shifted back up when saved. Save writes the range through the view model, asks RangeSheetSupport
 * to reload the feed for this sheet, then dismisses it.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.RangeSheetSupport;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel;

/**
 * Quick filter for the height range (in inches, shown as feet and inches); saving reloads the
 * feed.
 */
public class HeightDialogSheetFragment extends BottomSheetDialogFragment {
    /**
     * Bounds in inches, both inclusive, so the pickers offer 96 - 48 + 1 = 49 values.
     */
    static final int MIN_HEIGHT = 48;
    static final int MAX_HEIGHT = 96;

    /**
     * Label i is for MIN_HEIGHT + i inches, split into feet and leftover inches: index 0 is 48 and
     * reads 4' 0", index 22 is 70 and reads 5' 10".
     */
    static String[] heightLabels() {
        String[] labels = new String[MAX_HEIGHT - MIN_HEIGHT + 1];
        for (int inches = MIN_HEIGHT; inches <= MAX_HEIGHT; inches++) {
            labels[inches - MIN_HEIGHT] = (inches / 12) + "' " + (inches % 12) + "\"";
        }
        return labels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to the activity rather than this sheet, so the settings read and written here are
        // the same ones other screens of that activity see.
        final SearchSettingsViewModel viewModel = ViewModelProviders.of(requireActivity(),
                new SearchSettingsViewModel.ViewModelFactory(requireActivity().getApplication())).get(SearchSettingsViewModel.class);
        SearchSettingsViewModel.Values settings = viewModel.getSearchSettings();
        String[] labels = heightLabels();

        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(RangeSheetSupport.title(inflater.getContext(), "Height"));
        LinearLayout row = RangeSheetSupport.row(inflater.getContext());
        // The seed is the stored height turned into an index, so a stored lower height of 70
        // selects index 22.
        final NumberPicker lower = RangeSheetSupport.picker(inflater.getContext(), 0, labels.length - 1,
                settings.getLowerHeight() - MIN_HEIGHT, labels);
        final NumberPicker upper = RangeSheetSupport.picker(inflater.getContext(), 0, labels.length - 1,
                settings.getUpperHeight() - MIN_HEIGHT, labels);
        row.addView(lower);
        row.addView(upper);
        content.addView(row);

        Button save = new Button(inflater.getContext());
        save.setText("Save");
        save.setOnClickListener(v -> {
            // Converts the picked indexes back to inches; the two values are passed as picked,
            // even if lower ends up above upper.
            viewModel.setHeightRange(lower.getValue() + MIN_HEIGHT, upper.getValue() + MIN_HEIGHT);
            // The feed is reloaded before dismiss, while this sheet is still attached and can
            // still lead to its feed.
            RangeSheetSupport.refreshFeed(this);
            dismiss();
        });
        content.addView(save);
        return content;
    }
}
