package com.zentafen.matchlocal.flows.login.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.zentafen.matchlocal.flows.registration.viewmodels.BaseFormViewModel;
import com.zentafen.swipe.R;

import java.util.Calendar;

/**
 * Login form: the username or email (primary text) and the password (secondary text). Login is
 * enabled once both are filled. It also holds the date-of-birth pickers used to recover a
 * forgotten email address.
 */
public class LoginViewModel extends BaseFormViewModel {

    private String username = "";
    private String password = "";

    private final String[] monthOptions;
    private final String[] dateOptions;
    private final String[] yearOptions;
    private int monthSelection = -1;
    private int dateSelection = -1;
    private int yearSelection = -1;

    public LoginViewModel(Context context) {
        super(context);
        monthOptions = context.getResources().getStringArray(R.array.birthday_months);
        dateOptions = new String[31];
        for (int i = 0; i < dateOptions.length; i++) {
            dateOptions[i] = String.valueOf(i + 1);
        }
        // The last 100 years, oldest first, like the registration birthday step.
        yearOptions = new String[100];
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < yearOptions.length; i++) {
            yearOptions[i] = String.valueOf(maxYear - yearOptions.length + 1 + i);
        }
    }

    @Override
    protected void onPrimaryTextChanged(String text) {
        username = text == null ? "" : text.trim();
    }

    @Override
    protected void onSecondaryTextChanged(String text) {
        password = text == null ? "" : text;
    }

    @Override
    protected boolean isValid() {
        return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
    }

    /**
     * Login writes nothing to the onboarding profile; the credentials stay in this model.
     */
    @Override
    public void saveToProfile() {
    }

    public void setUsername(String username) {
        onPrimaryTextChanged(username);
        setSubmitEnabled(isValid());
    }

    public void setPassword(String password) {
        onSecondaryTextChanged(password);
        setSubmitEnabled(isValid());
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean canLogin() {
        return isValid();
    }

    public String[] getYearOptions() {
        return yearOptions;
    }

    public String[] getMonthOptions() {
        return monthOptions;
    }

    public String[] getDateOptions() {
        return dateOptions;
    }

    public String getSelectedYear() {
        return yearSelection < 0 ? null : yearOptions[yearSelection];
    }

    public String getSelectedMonth() {
        return monthSelection < 0 ? null : monthOptions[monthSelection];
    }

    public String getSelectedDate() {
        return dateSelection < 0 ? null : dateOptions[dateSelection];
    }

    public void setYearSelection(int position) {
        yearSelection = position;
        notifyChange();
    }

    public void setMonthSelection(int position) {
        monthSelection = position;
        notifyChange();
    }

    public void setDateSelection(int position) {
        dateSelection = position;
        notifyChange();
    }

    /**
     * The picked birthday as month/day/year (month as its number), or null until all three parts
     * are picked.
     */
    public String getDateOfBirth() {
        if (yearSelection < 0 || monthSelection < 0 || dateSelection < 0) {
            return null;
        }
        return (monthSelection + 1) + "/" + dateOptions[dateSelection] + "/" + yearOptions[yearSelection];
    }
}
