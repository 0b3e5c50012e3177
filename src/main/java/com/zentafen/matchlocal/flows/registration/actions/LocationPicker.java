/*
 * Connects four tappable layouts (seeking, city, state, country) to LocationViewModel. For each id
 * it supplies the dialog's option list and current label, and routes the picked index to the
 * matching select call. PickerDialogHandler calls these three methods with the same view id, so
 * each case must appear in all three switches to stay in step.
 */
package com.zentafen.matchlocal.flows.registration.actions;

import androidx.fragment.app.FragmentManager;

import com.zentafen.matchlocal.flows.registration.viewmodels.LocationViewModel;
import com.zentafen.swipe.R;

public class LocationPicker extends PickerDialogHandler {
    private LocationViewModel viewModel;

    public LocationPicker(LocationViewModel viewModel, FragmentManager fragmentManager) {
        super(viewModel, fragmentManager);
        this.viewModel = viewModel;
    }

    /**
     * The genderLayout case lists the seeking options, not genders. An unknown id gives an empty
     * array, so the dialog has nothing to pick.
     */
    @Override
    protected String[] getSpinnerOptions(int id) {
        switch (id) {
            case R.id.genderLayout:
                return viewModel.getSeekingOptions();

            case R.id.cityLayout:
                return viewModel.getCityNames();

            case R.id.stateLayout:
                return viewModel.getStateNames();

            case R.id.countryLayout:
                return viewModel.getCountryNames();
        }

        return new String[]{};
    }

    @Override
    protected String getSpinnerValue(int id) {
        switch (id) {
            case R.id.genderLayout:
                return viewModel.getSeekingSelection();

            case R.id.cityLayout:
                return viewModel.getCityName();

            case R.id.stateLayout:
                return viewModel.getStateName();

            case R.id.countryLayout:
                return viewModel.getCountryName();
        }

        return null;
    }

    /**
     * The index arrives after the base class's dismissal delay and is the position in the array
     * from getSpinnerOptions for that id; ids outside the four cases are ignored.
     */
    @Override
    protected void setSpinnerSelection(int id, int selectedIndex) {
        switch (id) {
            case R.id.genderLayout:
                viewModel.selectSeeking(selectedIndex);
                break;

            case R.id.cityLayout:
                viewModel.selectCity(selectedIndex);

                break;
            case R.id.stateLayout:
                viewModel.selectState(selectedIndex);
                break;

            case R.id.countryLayout:
                viewModel.selectCountry(selectedIndex);
                break;
        }
    }

    /**
     * This screen reports the same continue event name as SinglesNearbyPicker.
     */
    @Override
    protected String getTrackingEvent() {
        return "_SeeSinglesNearby_ClickedContinue";
    }
}
