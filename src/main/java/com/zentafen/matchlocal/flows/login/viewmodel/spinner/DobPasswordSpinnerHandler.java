/*
 * Connects a shared picker-dialog flow to the date-of-birth spinners of the login view model. The
 * superclass calls back with a spinner view id. Each override switches on the year, month and date
 * ids to read the option list, read the current value, or write a selected position through the
 * same view model. Ids outside those three get an empty option list, a null value, or no change at
 * all.
 */
package com.zentafen.matchlocal.flows.login.viewmodel.spinner;

import androidx.fragment.app.FragmentManager;

import com.zentafen.matchlocal.flows.login.viewmodel.LoginViewModel;
import com.zentafen.matchlocal.flows.registration.actions.PickerDialogHandler;
import com.zentafen.swipe.R;

/**
 * Handles all DOB spinner actions and clicks.
 */

public class DobPasswordSpinnerHandler extends PickerDialogHandler {

    /**
     * Typed as LoginViewModel so the switch methods can call its date getters and setters
     * directly.
     */
    private LoginViewModel viewModel;

    public DobPasswordSpinnerHandler(LoginViewModel viewModel, FragmentManager fragmentManager) {
        super(viewModel, fragmentManager);

        this.viewModel = viewModel;
    }

    @Override
    protected String getTrackingEvent() {
        return "_DOBandPassword_ClickedContinue";
    }

    @Override
    protected String[] getSpinnerOptions(int spinnerId) {
        String[] array;
        switch (spinnerId) {
            case R.id.yearSpinner:
                array = viewModel.getYearOptions();
                break;
            case R.id.monthSpinner:
                array = viewModel.getMonthOptions();
                break;
            case R.id.dateSpinner:
                array = viewModel.getDateOptions();
                break;
            default:
                // An unknown id yields an empty array rather than null, so a caller can still take
                // its length or iterate it.
                array = new String[0];
                break;
        }

        return array;
    }

    @Override
    protected String getSpinnerValue(int spinnerId) {
        String value;
        switch (spinnerId) {
            case R.id.yearSpinner:
                value = viewModel.getSelectedYear();
                break;
            case R.id.monthSpinner:
                value = viewModel.getSelectedMonth();
                break;
            case R.id.dateSpinner:
                value = viewModel.getSelectedDate();
                break;
            default:
                // Unlike the options method, an unknown id gives null here, so callers must check
                // before using the value.
                value = null;
                break;
        }

        return value;
    }

    @Override
    protected void setSpinnerSelection(int spinnerId, int selectedPosition) {
        switch (spinnerId) {
            case R.id.yearSpinner:
                viewModel.setYearSelection(selectedPosition);
                break;
            case R.id.monthSpinner:
                viewModel.setMonthSelection(selectedPosition);
                break;
            case R.id.dateSpinner:
                viewModel.setDateSelection(selectedPosition);
                break;
            // Unknown ids leave the view model's selection untouched.
            default:
                break;
        }
    }
}
