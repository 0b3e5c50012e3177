package com.zentafen.matchlocal.flows.newdiscover.search.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zentafen.matchlocal.flows.newdiscover.search.feed.HeightDialogSheetFragment;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.pages.AppearanceSettingsFragment;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.pages.BackgroundSettingsFragment;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.sheets.AgeDialogSheet;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.sheets.LocationDialogSheet;
import com.zentafen.matchlocal.util.Analytics;

/**
 * All search filters in one sheet: age, height, location and distance, photos-only and
 * online-only, and the appearance and background pages. "Show results" reloads the feed that
 * opened it (its target fragment).
 */
public class SearchSettingsFragment extends BottomSheetDialogFragment {

    /** A feed that can be reloaded after its settings changed. */
    public interface FeedRefresher {
        void refreshFeed();
    }

    private SearchSettingsViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(requireActivity(),
                new SearchSettingsViewModel.ViewModelFactory(requireActivity().getApplication())).get(SearchSettingsViewModel.class);
        final SearchSettingsViewModel.Values settings = viewModel.getSearchSettings();
        Analytics.trackPageView("_NewDiscover_SearchSettings_Viewed");

        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);

        addRow(content, "Age", v -> openSheet(new AgeDialogSheet(), "AgeDialogSheet"));
        addRow(content, "Height", v -> openSheet(new HeightDialogSheetFragment(), "HeightDialogSheetFragment"));
        addRow(content, "Location and distance", v -> {
            LocationDialogSheet sheet = new LocationDialogSheet();
            Bundle args = new Bundle();
            args.putBoolean(LocationDialogSheet.KEY_SHOW_DISTANCE_MODULE, true);
            sheet.setArguments(args);
            openSheet(sheet, "LocationDialogSheet");
        });
        addRow(content, "Appearance", v -> openPage(new AppearanceSettingsFragment(), "AppearanceSettingsFragment"));
        addRow(content, "Background", v -> openPage(new BackgroundSettingsFragment(), "BackgroundSettingsFragment"));

        Switch photosOnly = new Switch(inflater.getContext());
        photosOnly.setText("Only singles with photos");
        photosOnly.setChecked(settings.isPhotosOnly());
        photosOnly.setOnCheckedChangeListener((CompoundButton b, boolean checked) -> settings.setPhotosOnly(checked));
        photosOnly.setPadding(0, pad / 2, 0, pad / 2);
        content.addView(photosOnly);

        Switch onlineOnly = new Switch(inflater.getContext());
        onlineOnly.setText("Only singles online now");
        onlineOnly.setChecked(settings.isOnlineOnly());
        onlineOnly.setOnCheckedChangeListener((CompoundButton b, boolean checked) -> settings.setOnlineOnly(checked));
        onlineOnly.setPadding(0, pad / 2, 0, pad / 2);
        content.addView(onlineOnly);

        Button showResults = new Button(inflater.getContext());
        showResults.setText("Show results");
        showResults.setOnClickListener(v -> {
            Analytics.trackClick("_NewDiscover_SearchSettings_ShowResults_Clicked");
            FeedRefresherLookup.refresh(this);
            dismiss();
        });
        content.addView(showResults);

        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(content);
        return scroll;
    }

    private void addRow(LinearLayout content, String label, View.OnClickListener listener) {
        TextView row = new TextView(content.getContext());
        row.setText(label);
        row.setTextSize(17);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        row.setPadding(0, pad, 0, pad);
        row.setOnClickListener(listener);
        content.addView(row);
    }

    @SuppressWarnings("deprecation")
    private void openSheet(DialogFragment sheet, String tag) {
        sheet.setTargetFragment(getTargetFragment() != null ? getTargetFragment() : this, 0);
        sheet.show(getParentFragmentManager(), tag);
    }

    private void openPage(DialogFragment page, String tag) {
        page.show(getParentFragmentManager(), tag);
    }
}
