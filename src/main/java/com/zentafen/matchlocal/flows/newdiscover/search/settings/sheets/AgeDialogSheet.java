package com.zentafen.matchlocal.flows.newdiscover.search.settings.sheets;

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
 * Quick filter for the age range of the search; saving reloads the feed.
 */
public class AgeDialogSheet extends BottomSheetDialogFragment {
    static final int MIN_AGE = 18;
    static final int MAX_AGE = 99;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final SearchSettingsViewModel viewModel = ViewModelProviders.of(requireActivity(),
                new SearchSettingsViewModel.ViewModelFactory(requireActivity().getApplication())).get(SearchSettingsViewModel.class);
        SearchSettingsViewModel.Values settings = viewModel.getSearchSettings();

        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(RangeSheetSupport.title(inflater.getContext(), "Age"));
        LinearLayout row = RangeSheetSupport.row(inflater.getContext());
        final NumberPicker lower = RangeSheetSupport.picker(inflater.getContext(), MIN_AGE, MAX_AGE, settings.getLowerAge(), null);
        final NumberPicker upper = RangeSheetSupport.picker(inflater.getContext(), MIN_AGE, MAX_AGE, settings.getUpperAge(), null);
        row.addView(lower);
        row.addView(upper);
        content.addView(row);

        Button save = new Button(inflater.getContext());
        save.setText("Save");
        save.setOnClickListener(v -> {
            viewModel.setAgeRange(lower.getValue(), upper.getValue());
            RangeSheetSupport.refreshFeed(this);
            dismiss();
        });
        content.addView(save);
        return content;
    }
}
