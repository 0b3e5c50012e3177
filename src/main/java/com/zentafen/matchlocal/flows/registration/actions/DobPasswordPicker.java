/*
 * Maps the birthday screen's three spinner views (day, month, year) to BirthdayViewModel. The
 * inherited picker dialog then shows the view model's current value and option list for whichever
 * spinner was tapped, and writes the chosen index back. The view model serves both as the base
 * class's context and as the data source.
 */
package com.zentafen.matchlocal.flows.registration.actions;

import androidx.fragment.app.FragmentManager;

import com.zentafen.matchlocal.flows.registration.viewmodels.BirthdayViewModel;
import com.zentafen.swipe.R;

public class DobPasswordPicker extends PickerDialogHandler {
    private BirthdayViewModel viewModel;

    public DobPasswordPicker(BirthdayViewModel viewModel, FragmentManager fragmentManager) {
        super(viewModel, fragmentManager);
        this.viewModel = viewModel;
    }

    /**
     * A tap on an id not listed here changes nothing. The index is the position in the array that
     * getSpinnerOptions returned for the same id.
     */
    @Override
    protected void setSpinnerSelection(int id, int selectedIndex) {
        switch (id) {
            case R.id.dateSpinner:
                viewModel.selectDay(selectedIndex);

                break;

            case R.id.monthSpinner:
                viewModel.selectMonth(selectedIndex);
                break;

            case R.id.yearSpinner:
                viewModel.selectYear(selectedIndex);
                break;
        }
    }

    @Override
    protected String getSpinnerValue(int id) {
        switch (id) {
            case R.id.dateSpinner:
                return viewModel.getDay();

            case R.id.monthSpinner:
                return viewModel.getMonthName();

            case R.id.yearSpinner:
                return viewModel.getYear();
        }

        return null;
    }

    /**
     * An unmatched id yields an empty array here and null from getSpinnerValue, so the dialog
     * opens with no current value and no choices.
     */
    @Override
    protected String[] getSpinnerOptions(int id) {
        switch (id) {
            case R.id.dateSpinner:
                return viewModel.getDayNumbers();

            case R.id.monthSpinner:
                return viewModel.getMonthNames();

            case R.id.yearSpinner:
                return viewModel.getYears();
        }

        return new String[]{};
    }

    @Override
    protected String getTrackingEvent() {
        return "_DOBandPassword_ClickedContinue";
    }
}
