/*
 * Gender picker for the singles-nearby screen. Whatever view id is passed, it offers
 * GenderViewModel's gender options with its prompt as the current value. It also records extra
 * analytics when the popup opens and when continue is tapped.
 */
package com.zentafen.matchlocal.flows.registration.actions;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.zentafen.matchlocal.flows.registration.viewmodels.GenderViewModel;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

public class SinglesNearbyPicker extends PickerDialogHandler {
    private GenderViewModel viewModel;

    public SinglesNearbyPicker(GenderViewModel viewModel, FragmentManager fragmentManager) {
        super(viewModel, fragmentManager);
        this.viewModel = viewModel;
    }

    /**
     * Only genderLayout applies a choice; taps from other views are dropped even though those
     * views were shown the same options.
     */
    @Override
    protected void setSpinnerSelection(int id, int selectedIndex) {
        switch (id) {
            case R.id.genderLayout:
                viewModel.selectGender(selectedIndex);

                break;
        }
    }


    /**
     * Besides returning the name that handleClick tracks, this logs a second event, so each
     * continue click records two events.
     */
    @Override
    protected String getTrackingEvent() {
        Analytics.trackEvent("_REGISTRATION_NEWGGS_CONTINUETAPPED");
        return "_SeeSinglesNearby_ClickedContinue";
    }

    @Override
    public void showPicker(View view) {
        Analytics.trackEvent("_REGISTRATION_NEWGGS_POPUPVIEWED");
        super.showPicker(view);
    }

    @Override
    protected String getSpinnerValue(int id) {
        return viewModel.getGenderPrompt();
    }

    @Override
    protected String[] getSpinnerOptions(int id) {
        return viewModel.getGenderOptions();
    }
}
